/*
 * Password change screen. The entered old password is encoded and compared with the one stored in
 * UserSession. The new one must be longer than five characters and match the confirmation. Both
 * encoded passwords are then sent as a signed request through RequestManager. Replies go to
 * ModifyPwdResponseListener and errors to ModifyPwdErrorListener, both built on this activity.
 */
package com.elremex.colorfulhealth.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.elremex.chwp.config.AppContext;
import com.elremex.chwp.net.ApiResponse;
import com.elremex.chwp.net.ChRequest;
import com.elremex.chwp.net.RequestManager;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.c.UserSession;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;
import com.elremex.colorfulhealth.util.inject.ViewInject;
import com.elremex.colorfulhealth.util.common.PasswordEncoder;

import java.util.HashMap;
import java.util.Map;

public class ModifyPwdUI extends BaseActivity implements View.OnClickListener {

    private String oldPwd;
    /**
     * Package-visible, unlike the other two fields, and holds the raw, unencoded text of the new
     * password.
     */
    String newPwd;
    private String confirmPwd;

    @ViewInject(R.id.activity_register_pwdinputet1)
    private TextView oldPwdInput;

    @ViewInject(R.id.activity_register_pwdinputet2)
    private TextView newPwdInput;

    @ViewInject(R.id.activity_register_makesurepwdinputet)
    private TextView confirmPwdInput;

    /**
     * Started for a result under code 105, with the phone stored under the "phone_unmber" extra
     * key.
     */
    public static void start(Activity activity, String phone){
        Intent intent = new Intent(activity,ModifyPwdUI.class);
        intent.putExtra("phone_unmber",phone);
        activity.startActivityForResult(intent,105);
    }

    /**
     * Only the encoded forms of the old and new passwords are put into the parameters.
     */
    private void submitNewPwd(String newPwd) {
        Map<String,String> params = new HashMap<String, String>();
        String pwd = PasswordEncoder.encode(newPwd);
        String old = PasswordEncoder.encode(oldPwd);

        params.put("old_pwd",old);
        params.put("new_pwd",pwd);

        // Signed with action 1018 and an empty method name.
        String url = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(),
                1018, "", params);

        // The waiting toast is shown before the request is queued.
        showToast2(R.string.common_waitting);

        // Queued through RequestManager with this activity, not through the base class addRequest
        // that the other screens use.
        ChRequest request = new ChRequest(url, null, createResponseListener(), new ModifyPwdErrorListener(this));
        // 添加请求
        RequestManager.addRequest(request, this);
    }

    // 引水
    private void injectViews() {
    }

    // 注水
    private Response.Listener<ApiResponse> createResponseListener() {
        return new ModifyPwdResponseListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.activity_register_nextstepbtn:
            // The inputs are read untrimmed, so leading or trailing spaces count as part of each
            // password.
            oldPwd = oldPwdInput.getText().toString();
            newPwd = newPwdInput.getText().toString();
            confirmPwd = confirmPwdInput.getText().toString();

            // The stored password is in encoded form, so the old input is encoded before
            // comparing. The checks run in order: old password, length, confirmation, and the
            // first failure shows its toast. The length rule means six or more characters, so
            // "abc123" passes and "abc12" fails.
            if(PasswordEncoder.encode(oldPwd).equals(UserSession.getInstance().getPassword())){
                if(newPwd.length() > 5){
                    if(newPwd.equals(confirmPwd)){
                        submitNewPwd(newPwd);
                    }else{
                        showToast("两次密码不同");
                    }
                }else {
                    showToast("密码格式不正确！");
                }
            }else{
                showToast("原密码错误！");
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd);
        // 引水
        injectViews();
        // The header bar is set up after the layout is in place.
        getHeaderBar();
        // Only the next-step button is wired; the input fields need no listeners because they are
        // read on click.
        findViewById(R.id.activity_register_nextstepbtn).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
