/*
 * Builds GET URLs that carry one URL-encoded JSON object in the json query parameter. buildBase
 * fills the common fields from UserSession and the app version code. buildSignedUrl then adds the
 * operation number, task id and caller parameters, while buildFileUrl adds a file name for upload
 * paths on the file server. encode appends the JSON as UTF-8 percent-encoding.
 */
package com.elremex.colorfulhealth.manager;

import com.elremex.chwp.config.AppContext;
import com.elremex.chwp.net.HttpHelper;
import com.elremex.colorfulhealth.app.CHApplication;
import com.elremex.colorfulhealth.c.UserSession;
import com.google.gson.Gson;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口请求地址：baseUrl?json={op_type, task_id, sid, c_ver, c_type, user_id, 参数...}
 */
public class ApiUrlBuilder {

    private static JSONObject buildBase() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("sid", UserSession.getInstance().getSid());
        json.put("c_ver", AppVersion.getVersionCode(CHApplication.getContext()));
        json.put("c_type", 1);
        int userId = UserSession.getInstance().getLastUserId();
        // A zero id, meaning no user, is sent as an empty string rather than 0, so the JSON type
        // of user_id switches between string and number.
        json.put("user_id", userId == 0 ? "" : userId);
        return json;
    }

    private static String encode(String baseUrl, JSONObject json) {
        try {
            return baseUrl + "?json=" + URLEncoder.encode(json.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch cannot be reached; the
            // checked exception becomes an unchecked error.
            throw new AssertionError(e);
        }
    }

    /**
     * @param baseUrl 接口地址 AppContext.getApiUrl()
     * @param opType  接口编号
     * @param taskId  任务标识，可为 null
     * @param params  业务参数，可为 null，同名时覆盖公共参数
     */
    public static String buildSignedUrl(String baseUrl, int opType, String taskId, Map<String, ?> params) {
        JSONObject json;
        try {
            json = buildBase();
            json.put("op_type", opType);
            // A null task id is sent as an empty string, so the key is always present.
            json.put("task_id", taskId == null ? "" : taskId);
            if (params != null) {
                for (Map.Entry<String, ?> entry : params.entrySet()) {
                    Object value = entry.getValue();
                    // CharSequence values such as a StringBuilder are converted to String first,
                    // so they serialize as JSON strings.
                    if (value instanceof CharSequence) {
                        value = value.toString();
                    }
                    // JSONObject.put throws JSONException for a null key or a non-finite number,
                    // and that surfaces below as IllegalArgumentException.
                    json.put(entry.getKey(), value);
                }
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return encode(baseUrl, json);
    }

    private static String buildFileUrl(String path, String fileName) {
        JSONObject json;
        try {
            json = buildBase();
            json.put("file_name", fileName);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        // path is appended directly after getFileUrl, so it must end in "/" as both callers pass
        // it; e.g. "photo/".
        return encode(AppContext.getFileUrl() + path, json);
    }

    /**
     * 上传图片的地址，服务器以新文件名保存并返回 file_name
     */
    public static String buildUploadUrl(String localPath) {
        // Only the last path segment is sent; e.g. /sdcard/DCIM/a.jpg sends file_name a.jpg.
        return buildFileUrl("photo/", new File(localPath).getName());
    }

    /**
     * 上传当前用户头像的地址，服务器保存为 "<user_id>.jpg"
     */
    public static String buildAvatarUploadUrl() {
        // With no user logged in the id is 0, so the file name becomes 0.jpg.
        return buildFileUrl("avatar/", UserSession.getInstance().getLastUserId() + ".jpg");
    }

    public static Gson getGson() {
        return HttpHelper.getGson();
    }
}
