/*
 * Keeps the logged-in user and the session token in memory, and saves the user through the master
 * DAO on each setMaster. refreshMasterInfo queries operation 1003 with action_type 2;
 * MasterRefreshListener passes the result to onMasterLoaded, which merges it, saves it, dispatches
 * MSG_MASTER_CHANGED and starts ConnectionService. updateMaster sends action_type 4 with the
 * edited fields, and MasterUpdateListener calls onMasterUpdated only when the server answers with
 * code 0.
 */
package com.elremex.colorfulhealth.manager;

import android.content.Context;
import android.content.Intent;

import com.android.volley.toolbox.JsonObjectRequest;
import com.elremex.chwp.config.AppContext;
import com.elremex.chwp.net.ChRequest;
import com.elremex.chwp.net.RequestManager;
import com.elremex.chwp.net.ResponseCallback;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.entity.MasterInfo;
import com.elremex.colorfulhealth.messaging.MessageRouter;
import com.elremex.colorfulhealth.ui.chat.ConnectionService;

import java.util.HashMap;
import java.util.Map;

/**
 * 当前登录用户(主人)：内存中保存，持久化到 t_user_info
 */
public class MasterManager {

    // 用户资料接口(读取 action_type 2，修改 action_type 4)
    static final int OP_USER_INFO = 1003;

    // 用户资料已更新
    static final int MSG_MASTER_CHANGED = 10001;

    private static MasterManager instance = null;

    private volatile MasterInfo master;

    private volatile String token;

    private MasterManager() {
    }

    public static MasterManager getInstance() {
        if (instance == null) {
            synchronized (MasterManager.class) {
                if (instance == null) {
                    instance = new MasterManager();
                }
            }
        }
        return instance;
    }

    /**
     * 从数据库加载用户
     */
    public static void loadMaster(int userId) {
        // Replaces the in-memory user with whatever the DAO returns for userId, without a null
        // check.
        getInstance().master = AppManager.getInstance().getDatabase().getMasterDao().getById(userId);
    }

    /**
     * @return 当前用户，没有时为 null
     */
    public MasterInfo getMaster() {
        return master;
    }

    public int getMasterId() {
        // Reads the volatile field once into a local, so the null check and getUserId use the same
        // object even if another thread swaps the user; returns 0 when no user is loaded.
        MasterInfo info = master;
        return info == null ? 0 : info.getUserId();
    }

    /**
     * @return 云之讯账号，没有时为 ""
     */
    public String getChatId() {
        MasterInfo info = master;
        // A missing user and a user without a chat id both give an empty string, so callers never
        // receive null.
        return info == null || info.getChatId() == null ? "" : info.getChatId();
    }

    public void setMaster(MasterInfo info) {
        master = info;
        // Saving on every set keeps the stored row in step with the in-memory user.
        AppManager.getInstance().getDatabase().getMasterDao().save(info);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String sid) {
        token = sid;
    }

    /**
     * 从服务器刷新当前用户资料，完成后发送 10001 并连接聊天服务
     */
    public void refreshMasterInfo(BaseActivity activity) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("action_type", 2);
        String url = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(), OP_USER_INFO, "user_info", params);
        // The listener gets the application context, so the later startService call does not
        // depend on this activity still being alive.
        ChRequest request = new ChRequest(url, MasterInfo.class, "list",
                new MasterRefreshListener(this, activity.getApplicationContext()),
                new MasterRefreshErrorListener());
        RequestManager.addRequest(request, activity);
    }

    /**
     * 服务器返回的资料合并到当前用户
     */
    void onMasterLoaded(MasterInfo info, Context context) {
        MasterInfo current = master;
        // No current user, or a different user id, means the server object replaces the current
        // one whole. For the same id only six profile fields are copied, so every other field on
        // the in-memory object keeps its value.
        if (current == null || current.getUserId() != info.getUserId()) {
            current = info;
        } else {
            current.setUserName(info.getUserName());
            current.setPhoneNumner(info.getPhoneNumner());
            current.setGender(info.getGender());
            current.setAreaId(info.getAreaId());
            current.setChatId(info.getChatId());
            current.setClientpwd(info.getClientpwd());
        }
        // Saving comes before the broadcast, so listeners that read getMaster or the database see
        // the merged data.
        setMaster(current);
        MessageRouter.dispatch(MSG_MASTER_CHANGED);
        // 有了云之讯账号后连接聊天服务
        context.startService(new Intent(context, ConnectionService.class));
    }

    /**
     * 修改用户资料。回调：1 成功，2 网络错误，3 服务器错误(obj 为错误码，-5 手机号已注册)
     */
    public void updateMaster(MasterInfo info, ResponseCallback callback) {
        // Only name, gender, mobile and area go to the server; the whole info object is saved
        // locally, and only after the server answers with code 0.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("action_type", 4);
        params.put("user_name", info.getUserName());
        params.put("gender", info.getGender());
        params.put("user_mobile", info.getPhoneNumner());
        params.put("area_id", info.getAreaId());
        String url = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(), OP_USER_INFO, "update_user_info", params);
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                new MasterUpdateListener(this, info, callback),
                new MasterUpdateErrorListener(callback));
        // Queued under the tag updateMaster rather than with an activity, so it is not tied to a
        // screen.
        RequestManager.addRequest(request, "updateMaster");
    }

    void onMasterUpdated(MasterInfo info) {
        setMaster(info);
        MessageRouter.dispatch(MSG_MASTER_CHANGED);
    }
}
