/*
 * Registers the device for push under the current user's phone number, or under the unbound
 * account "*" when there is none. On logout it clears the token, the session id and the saved
 * password, then registers again with "*".
 */
package com.elremex.colorfulhealth.manager;

import android.content.Context;
import android.text.TextUtils;

import com.elremex.colorfulhealth.c.UserSession;
import com.elremex.colorfulhealth.entity.MasterInfo;
import com.tencent.android.tpush.XGPushManager;

/**
 * 信鸽推送注册与退出登录
 */
public class PushManager {

    private static PushManager instance = null;

    private PushManager() {
    }

    public static PushManager getInstance() {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    /**
     * 注册推送：已有用户时绑定其手机号，否则不绑定账号("*")
     */
    public void registerPush(Context context) {
        MasterInfo master = MasterManager.getInstance().getMaster();
        String account = "*";
        // The phone number is used only when a user is loaded and the number is non-empty;
        // otherwise the device registers without an account.
        if (master != null && !TextUtils.isEmpty(master.getPhoneNumner())) {
            account = master.getPhoneNumner();
        }
        XGPushManager.registerPush(context.getApplicationContext(), account);
    }

    /**
     * 退出登录：清除会话和保存的密码(不再自动登录)，解除推送账号绑定
     */
    public void logout(Context context) {
        MasterManager.getInstance().setToken(null);
        UserSession.getInstance().setSid("0");
        UserSession.getInstance().setPassword("");
        // Registering again with "*" detaches the device from the phone-number account, so pushes
        // for that user stop reaching it.
        XGPushManager.registerPush(context.getApplicationContext(), "*");
    }
}
