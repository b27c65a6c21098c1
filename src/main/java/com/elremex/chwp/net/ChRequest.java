/*
 * Volley request that decodes a JSON envelope with code, task_id and op_type fields into an
 * ApiResponse, then optionally parses one inner field into a target class or generic type with the
 * shared Gson from HttpHelper. The convenience constructors fill in GET, a null header map and the
 * key "list" before reaching the two full constructors, which store the target and chain to the
 * last constructor that hands Volley an empty body. Parsing runs on Volley's worker thread; only
 * code 0 is delivered as success, anything else reaches the error listener as an ApiException.
 */
package com.elremex.chwp.net;

import com.android.volley.toolbox.JsonRequest;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;


import com.google.gson.JsonSyntaxException;
import com.elremex.chwp.util.log.Logger;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChRequest extends JsonRequest<ApiResponse> {
    /**
     * At most one of clazz and type is set by the constructors; when neither is, the reply is
     * delivered with no payload.
     */
    private Class clazz;
    private Type type;
    private String key;
    private Map<String, String> headers;

    public ChRequest(int method, String url, Class clazz, String key, Map<String, String> headers,
                     Response.Listener<ApiResponse> listener, Response.ErrorListener errorListener) {
        this(method, url, "", listener, errorListener);
        this.clazz = clazz;
        this.key = key;
        this.headers = headers;
    }

    public ChRequest(String url, Class clazz, String key, Response.Listener<ApiResponse> listener,
                     Response.ErrorListener errorListener) {
        this(0, url, clazz, key, null, listener, errorListener);
    }

    public ChRequest(String url, Class clazz, Response.Listener<ApiResponse> listener, Response.ErrorListener errorListener) {
        // The null argument resolves to the Class-and-headers overload, so this path uses GET,
        // Volley's default headers and the key "list".
        this(0, url, clazz, null, listener, errorListener);
    }

    public ChRequest(int method, String url, Class clazz, Map<String, String> headers,
                     Response.Listener<ApiResponse> listener, Response.ErrorListener errorListener) {
        this(method, url, clazz, "list", headers, listener, errorListener);
    }

    /**
     * 需要解析 list
     */
    public ChRequest(int method, String url, Type type, Map<String, String> headers,
                     Response.Listener<ApiResponse> listener, Response.ErrorListener errorListener) {
        this(method, url, type, "list", headers, listener, errorListener);
    }

    public ChRequest(String url, Type type, Response.Listener<ApiResponse> listener,
                     Response.ErrorListener errorListener) {
        this(0, url, type, null, listener, errorListener);
    }

    public ChRequest(int method, String url, Type type, String key,
                     Map<String, String> headers, Response.Listener<ApiResponse> listener,
                     Response.ErrorListener errorListener) {
        this(method, url, "", listener, errorListener);

        this.type = type;
        this.key = key;
        this.headers = headers;
    }

    public ChRequest(int method, String url, String requestBody, Response.Listener<ApiResponse>
            responseListener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, responseListener, errorListener);
        Logger.debugWithTag("CHRequest", "url" + "   " + url);
    }

    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
        // Falls back to Volley's default headers when none were given.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected Response<ApiResponse> parseNetworkResponse(NetworkResponse response) {
        Response<ApiResponse> result = null;

        String jsonString = "";
        // Any missing required field, malformed JSON or a payload that Gson cannot map falls
        // through to the catches below and becomes a ParseError.
        try {
            jsonString = new String(response.data, "utf-8");
            Logger.debugWithTag("CHRequest", "content" + "  " + jsonString);
            JSONObject jsonObject = new JSONObject(jsonString);
            ApiResponse apiResponse = new ApiResponse();
            String code = jsonObject.getString("code");
            // An empty code string counts as 0, i.e. success; for example "" gives 0 and "3" gives
            // 3.
            int codeNum = code.equals("") ? 0 : Integer.parseInt(code);
            apiResponse.setCode(codeNum);
            apiResponse.setTaskId(jsonObject.getString("task_id"));
            apiResponse.setOpType(jsonObject.getInt("op_type"));

            // Only code 0 is a success, and the payload field is read only in that case.
            if (apiResponse.getCode() == 0) {
                if (clazz != null) {
                    String list = jsonObject.getString(key);
                    // A String target skips Gson and keeps the field's raw text.
                    if (!clazz.equals(String.class)) {
                        Object data = HttpHelper.getGson().fromJson(list, clazz);
                        apiResponse.setData(data);
                    } else {
                        apiResponse.setData(list);
                    }
                } else if (type != null) {
                    String list = jsonObject.getString(key);
                    Object data = HttpHelper.getGson().fromJson(list, type);
                    apiResponse.setData(data);
                }

                // The cache entry is built from the HTTP response headers, so Volley caching
                // follows what the server sends.
                result = Response.success(apiResponse,
                        com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response));
            } else {
                // The error carries the whole response text and the numeric code so listeners can
                // branch on it.
                result = Response.error(new ApiException(jsonString, codeNum));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            result = Response.error(
                    new com.android.volley.ParseError(e));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            result = Response.error(
                    new com.android.volley.ParseError(e));
        } catch (JSONException e) {
            e.printStackTrace();
            result = Response.error(
                    new com.android.volley.ParseError(e));
        }
        return result;
    }
}
