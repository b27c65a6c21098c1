/*
 * Entry screen offering a choice between logging in and registering. Each button starts the
 * matching activity with a plain startActivity, so this screen stays on the back stack and gets no
 * result back.
 */
package com.elremex.colorfulhealth.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.app.BaseActivity;

//选择登录or注册
public class ChoiceLoginAndRegUI extends BaseActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Both buttons share this handler and are told apart by view id; any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.guide_loginbtn:
                intent.setClass(ChoiceLoginAndRegUI.this, LoginUI.class);
                startActivity(intent);
                break;
            case R.id.guide_registerbtn:
                intent.setClass(ChoiceLoginAndRegUI.this, RegisterUI.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choice_login_and_reg);

        // Listeners are attached only after setContentView, because findViewById searches the
        // content layout set just above.
        findViewById(R.id.guide_loginbtn).setOnClickListener(this);
        findViewById(R.id.guide_registerbtn).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
