/*
 * Volley request whose body is a JSON envelope with list, code, task_id and op_type fields; it
 * copies these into an UploadResponse, then decodes the list text with its own Gson into T and
 * hands that object straight to the listener. Parsing runs on Volley's worker thread, delivery on
 * the thread Volley delivers to. A non-zero code becomes a ServerError, so the body text does not
 * reach the error listener.
 */
package com.elremex.chwp.net;

import com.android.volley.ServerError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;


import com.elremex.chwp.util.log.Logger;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析返回 JSON 中 list 字段的 request
 */
public class GsonRequest<T> extends Request<T> {
    /**
     * Both shown constructors leave clazz null, so decoding goes through type.
     */
    private final Class<T> clazz;
    private final Response.Listener<T> listener;
    private final Map<String, String> headers;
    /**
     * Per-request Gson instance rather than HttpHelper's shared one.
     */
    private Gson gson = new Gson();
    private Type type;

    /**
     * Make a request and return a parsed object from JSON.
     *
     * @param url     URL of the request to make
     * @param headers Map of request headers
     */
    public GsonRequest(int method, String url, Type type, Map<String, String> headers,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        Logger.debugWithTag("NetworkResponse", "url" + "  " + url);
        this.type = type;
        this.clazz = null;
        this.headers = headers;
        this.listener = listener;
    }

    public GsonRequest(String url, Type type, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // Method 0 is a GET in Volley, and null headers mean Volley's defaults.
        this(0, url, type, null, listener, errorListener);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> result = null;

        try {
            String jsonString = new String(response.data, "utf-8");
            JSONObject jsonObject = new JSONObject(jsonString);
            Logger.debugWithTag("NetworkResponse", "content" + "  " + "data" + jsonString);


            UploadResponse uploadResponse = new UploadResponse();
            // All four fields are required; a missing one throws JSONException and ends as a
            // ParseError.
            uploadResponse.setList(jsonObject.getString("list"));
            uploadResponse.setCode(jsonObject.getInt("code"));
            uploadResponse.setTaskId(jsonObject.getString("task_id"));
            uploadResponse.setOpType(jsonObject.getInt("op_type"));
            Logger.debugWithTag("NetworkResponse", clazz + "content" + "  " + "data" + uploadResponse.getList());

            if (uploadResponse.getCode() == 0) {

                if (clazz != null) {
                    // The list value is re-parsed as JSON text by Gson into the target.
                    T data = gson.
                            fromJson(uploadResponse.getList(), clazz);

                    result = Response.success(data,
                            com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response));
                } else if (type != null) {
                    T data = gson.
                            fromJson(uploadResponse.getList(), type);
                    result = Response.success(data,
                            com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response));
                }
            } else {
                // Only code 0 succeeds; the ServerError here carries no response data.
                result = Response.error(new ServerError());
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            result = Response.error(
                    new ParseError(e));
        } catch (com.google.gson.JsonSyntaxException e) {
            e.printStackTrace();
            result = Response.error(
                    new ParseError(e));
        } catch (JSONException e) {
            e.printStackTrace();
            result = Response.error(
                    new ParseError(e));
        }
        return result;

    }

    @Override
    protected void deliverResponse(T response) {
        // Receives the result built in parseNetworkResponse; the listener must be non-null.
        listener.onResponse(response);
    }

    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
        // Uses the given header map as-is, or Volley's defaults when it is null.
        return headers != null ? headers : super.getHeaders();
    }
}
