package com.elremex.chwp.net;

import com.a.a.aa;
import com.a.a.m;
import com.a.a.o;
import com.a.a.p;
import com.a.a.v;
import com.a.a.w;
import com.a.a.x;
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
public class GsonRequest<T> extends p<T> {
    private final Class<T> clazz;
    private final x<T> listener;
    private final Map<String, String> headers;
    private Gson gson = new Gson();
    private java.lang.reflect.Type type;

    /**
     * Make a request and return a parsed object from JSON.
     *
     * @param url     URL of the request to make
     * @param headers Map of request headers
     */
    public GsonRequest(int method, String url, Type type, Map<String, String> headers,
                       x<T> listener, w errorListener) {
        super(method, url, errorListener);
        Logger.debugWithTag("NetworkResponse", "url" + "  " + url);
        this.type = type;
        this.clazz = null;
        this.headers = headers;
        this.listener = listener;
    }

    public GsonRequest(String url, Type type, x<T> listener, w errorListener) {
        this(0, url, type, null, listener, errorListener);
    }

    @Override
    protected v<T> a(m response) {
        v<T> result = null;

        try {
            String jsonString = new String(response.b, "utf-8");
            JSONObject jsonObject = new JSONObject(jsonString);
            Logger.debugWithTag("NetworkResponse", "content" + "  " + "data" + jsonString);


            UploadResponse uploadResponse = new UploadResponse();
            uploadResponse.setList(jsonObject.getString("list"));
            uploadResponse.setCode(jsonObject.getInt("code"));
            uploadResponse.setTaskId(jsonObject.getString("task_id"));
            uploadResponse.setOpType(jsonObject.getInt("op_type"));
            Logger.debugWithTag("NetworkResponse", clazz + "content" + "  " + "data" + uploadResponse.getList());

            if (uploadResponse.getCode() == 0) {

                if (clazz != null) {
                    T data = gson.
                            fromJson(uploadResponse.getList(), clazz);

                    result = v.a(data,
                            com.a.a.a.j.a(response));
                } else if (type != null) {
                    T data = gson.
                            fromJson(uploadResponse.getList(), type);
                    result = v.a(data,
                            com.a.a.a.j.a(response));
                }
            } else {
                result = v.a(new aa());
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            result = v.a(
                    new o(e));
        } catch (com.google.gson.aa e) {
            e.printStackTrace();
            result = v.a(
                    new o(e));
        } catch (JSONException e) {
            e.printStackTrace();
            result = v.a(
                    new o(e));
        }
        return result;

    }

    @Override
    protected void b(T response) {
        listener.a(response);
    }

    @Override
    public Map<String, String> i() {
        return headers != null ? headers : super.i();
    }
}
