/*
 * Shows the splash screen and decides where the app starts. onCreate starts the CHManager service.
 * If ActiveState is active, it goes straight on: to login when there is no token, otherwise to the
 * tab screen. If it is not active, it waits for message 9999, which is also posted with a 5000 ms
 * delay as a fallback. When 9999 arrives, navigateToLogin picks GuideUI if no master is stored and
 * LoginUI otherwise, then finishes the splash.
 */
package com.elremex.colorfulhealth.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.app.CHManager;
import com.elremex.colorfulhealth.base.LibraryAdapter;
import com.elremex.colorfulhealth.manager.ActiveState;
import com.elremex.colorfulhealth.manager.MasterManager;
import com.elremex.colorfulhealth.ui.login.GuideUI;
import com.elremex.colorfulhealth.ui.login.LoginUI;

public class LoadingUI extends BaseActivity {

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);

        switch (msg.what) {
        default:
            break;
        case 9999:
            LibraryAdapter.log(getClass().getSimpleName(), "handleMessage");
            // 启动完成和 5 秒兜底只处理先到的一个
            getHandler().removeMessages(9999);
            navigateToLogin();
            break;
        }
    }

    private void navigateToLogin() {
        Intent intent = new Intent();

        // No stored master means the guide screen; an existing master goes to the login screen.
        if (MasterManager.getInstance().getMaster() == null) {
            intent.setClass(this, GuideUI.class);

        } else {
            intent.setClass(this, LoginUI.class);

        }
        startActivity(intent);
        finish();
    }

    private void navigateToTab() {
        Intent intent = new Intent();
        intent.setClass(this, TabMainUI.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LibraryAdapter.log(getClass().getSimpleName(), "onCreate");
        super.onCreate(savedInstanceState);
        startService(new Intent(this, CHManager.class));
        super.setContentView(R.layout.activity_loading);

        if (ActiveState.isActive()) {
            // Even when active, a missing token sends the user to login rather than to the tabs.
            if (MasterManager.getInstance().getToken() == null) {
                navigateToLogin();
            } else {
                navigateToTab();
            }
        } else {
            // The delayed 9999 makes sure the splash moves on after 5000 ms; registerMessage
            // subscribes this screen to the same message code.
            getHandler().sendEmptyMessageDelayed(9999, 5000);
            registerMessage(9999);
        }

    }

}
