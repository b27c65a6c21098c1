/*
 * Login screen: checks the phone and password, encodes the password unless it is a saved encoded
 * one, and sends a signed login request that also carries the push token. initViews either fills
 * the fields from intent extras or, when UserSession holds a previous user, fills the account and
 * logs in automatically with the saved password. LoginResponseListener gets the reply along with
 * the phone and the password exactly as sent. Register and reset-password screens open from here,
 * and back navigation goes to GuideUI.
 */
package com.elremex.colorfulhealth.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.elremex.chwp.config.AppContext;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.c.UserSession;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;
import com.elremex.colorfulhealth.util.inject.ViewInject;
import com.elremex.colorfulhealth.util.common.PasswordEncoder;
import com.elremex.colorfulhealth.util.common.PhoneUtil;
import com.elremex.colorfulhealth.util.text.TextFormatter;
import com.elremex.colorfulhealth.base.LibraryAdapter;
import com.tencent.android.tpush.XGPushConfig;

import java.util.HashMap;
import java.util.Map;

//登录
public class LoginUI extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.account_loginui_accountinputet)
    private EditText accountInput;

    @ViewInject(R.id.account_loginui_pwdinputet)
    private EditText pwdInput;

    @ViewInject(R.id.activity_login_forget)
    private TextView forgetTv;

    /**
     * Looked up by id in initViews rather than injected like the fields above.
     */
    private Button loginButton;
    private TextView registerTv;

    //实现登录
    private void login(String phone,String password,boolean auth) {
        Map<String,String> params = new HashMap<String,String>();
        if(auth){
            // The phone must be non-empty and exactly 11 characters long; only its length is
            // checked here.
            if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                showToast("请输入正确的手机号");
                return;
            } else if(TextUtils.isEmpty(password)){
                showToast(R.string.hint_login_input_pwd);
                return;
            }
        }
        // When checkNetwork(true) returns false, no loading is shown and no request is sent.
        if (checkNetwork(true)) {
            showLoading("正在登录...");
            params.put("user_mobile", phone);
            // 自动登录时用的是已保存的编码后的密码
            params.put("password", auth ? PasswordEncoder.encode(password) : password);
            // 获取注册ID
            String XGToken = XGPushConfig.getToken(currentActivity);
            LibraryAdapter.log("", " 登录   Token " + XGToken);
            // The push token read for the current activity is sent with the login parameters and
            // therefore covered by the signature.
            params.put("token_id",XGToken);
            // Signed with action 1002 and the method name "login".
            String url = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(),
                    1002, "login", params);
            // Takes the password back out of params, so the listener gets the encoded form on both
            // the typed and the automatic path.
            LoginResponseListener response = new LoginResponseListener(this, phone, params.get("password"));

            JsonObjectRequest request = new JsonObjectRequest(
                    url, null,
                    response,
                    createErrorListener());
            addRequest(request);
        }
    }

    // 引水
    private void initViews() {
        getHeaderBar();
        this.loginButton = (Button) findViewById(R.id.activity_login_loginbtn);
        this.registerTv = (TextView) findViewById(R.id.activity_login_registertv);
        // Extras take priority: when a phone was passed, phone and password are shown but no login
        // starts. Otherwise a stored last user id other than 0 leads to the saved-account path.
        String phone = getIntent().getStringExtra("phone_unmber");
        String password = getIntent().getStringExtra("password");
        if(!TextUtils.isEmpty(phone)){
            accountInput.setText(phone);
            pwdInput.setText(password);
        }else if(UserSession.getInstance().getLastUserId() != 0){
            String pwd = UserSession.getInstance().getPassword();
            String account = UserSession.getInstance().getLastPhoneNum();
            accountInput.setText(account);
            // An automatic login starts only when the saved password is non-empty. It then runs
            // with auth false, skipping validation and encoding, and does so before bindListeners
            // has attached the click listeners.
            if(!(pwd.equals(""))){
                login(account, pwd, false);
            }
        }
    }

    // 注水
    private void bindListeners() {
        this.loginButton.setOnClickListener(this);
        this.registerTv.setOnClickListener(this);
        this.forgetTv.setOnClickListener(this);
    }

    @Override
    protected void onBack() {
        // GuideUI is opened before the base back handling runs.
        Intent intent = new Intent();
        intent.setClass(LoginUI.this, GuideUI.class);
        startActivity(intent);
        super.onBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 102 is the one used when starting RegisterUI, and RESULT_OK for it closes this
        // screen. Code 105 is the one ModifyPwdUI.start uses; on RESULT_OK the returned phone and
        // password fill the fields, and other results for 105 go to the superclass.
        if(requestCode == 102){
            if(resultCode == Activity.RESULT_OK){
               this.finish();
            }
        }else if(requestCode == 105){
            if(resultCode == Activity.RESULT_OK){
            	String phone = data.getStringExtra("phone_unmber");
                String password = data.getStringExtra("password");
                accountInput.setText(phone);
                pwdInput.setText(password);
            }else{
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Both fields are read and trimmed on every click, including the register and
        // forgot-password clicks.
        String phone = accountInput.getText().toString().trim();
        String pwd = pwdInput.getText().toString().trim();
        switch (v.getId()){
            case R.id.activity_login_loginbtn:
            	// 验证手机号
                if(PhoneUtil.checkPhone(phone, true)){ 
                	// 验证通过，登录
                    login(phone,pwd,true);
                }
                break;
            case R.id.activity_login_registertv:
                intent.setClass(LoginUI.this,RegisterUI.class);
                startActivityForResult(intent, 102);
                break;
            case R.id.activity_login_forget:
                // The reset screen gets the typed phone after it is passed through
                // TextFormatter.format.
                ResetPwdUI.launch(getBaseActivity(), TextFormatter.format(phone).toString());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initViews, which may already start an automatic login, and
        // before bindListeners.
        setContentView(R.layout.activity_login);
        // 引水
        initViews();
        // 注水
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
