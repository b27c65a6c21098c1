/*
 * Collects a new user's name, gender and area, then submits them with the phone and password
 * passed in through start. start launches it for a result under code 102, and initViews reads the
 * extras back. submit checks the fields in order and sends a signed request built by
 * ApiUrlBuilder, and CompleteInfoResponseListener receives the reply together with the filled
 * MasterInfo. Gender and area come from the base class dialog and area selector, which deliver
 * them through applyPicked and onZoneSelected.
 */
package com.elremex.colorfulhealth.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.elremex.chwp.config.AppContext;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.entity.MasterInfo;
import com.elremex.colorfulhealth.entity.ZoneInfo;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;
import com.elremex.colorfulhealth.ui.AreaSelectorUI;
import com.elremex.colorfulhealth.util.inject.ViewInject;
import com.elremex.colorfulhealth.util.common.PasswordEncoder;

import java.util.HashMap;
import java.util.Map;

public class CompleteInfoUI extends BaseMasterInfoEditAct implements View.OnClickListener {

    @ViewInject(R.id.activity_register_nameinputet)
    private EditText nameInput;
    @ViewInject(R.id.activity_register_genderinputet)
    private TextView genderInput;
    @ViewInject(R.id.activity_register_phoneinputet)
    private EditText phoneInput;
    @ViewInject(R.id.activity_register_input_area)
    private TextView areaInput;
    @ViewInject(R.id.activity_register_submitbtn)
    private Button submitButton;
    @ViewInject(R.id.activity_register_nextsteppb)
    ProgressBar progressBar;

    /**
     * Phone and raw password from the launching intent; the password is only encoded when the
     * request parameters are built.
     */
    String phone;
    String password;

    /**
     * 进入添加用户信息界面
     * @param context
     * @param phoneNumber
     * @param password
     */
    public static void start(Context context,String phoneNumber,String password){
        Intent intent = new Intent(context,CompleteInfoUI.class);
        // The extra key is spelled "phone_unmber" here, in initViews, in LoginUI and in
        // ModifyPwdUI, so they all depend on that exact spelling.
        intent.putExtra("phone_unmber", phoneNumber);
        intent.putExtra("password", password);
        ((Activity)context).startActivityForResult(intent, 102);
    }

    // 注水
    private void initViews() {
        genderInput.setOnClickListener(this);
        areaInput.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        Intent intent = getIntent();
        password = intent.getStringExtra("password");
        phone = intent.getStringExtra("phone_unmber");
        phoneInput.setText(phone);
    }

    /**
     * Validation stops at the first missing field, checked in the order name, gender text, zone.
     * Each gap shows its own toast and sends no request.
     */
    private void submit(){
        MasterInfo info = new MasterInfo();
        String name = nameInput.getText().toString().trim();
        if(TextUtils.isEmpty(name)){
            showToast(R.string.hint_register_input_name);
            return ;
        }else {
            info.setUserName(name);
        }
        // Only the displayed gender text is checked for emptiness; the value stored and sent is
        // the int field gender from the base class, not this text.
        String gender = genderInput.getText().toString().trim();
        if(TextUtils.isEmpty(gender)){
            showToast(R.string.hint_register_input_gender);
            return ;
        }else {
            info.setGender(this.gender);
        }
        if(this.zoneInfo == null){
            showToast(R.string.hint_register_input_area);
            return ;
        }else {
            // The address is the province name followed directly by the city name with no
            // separator; the area id is the district id of the same zone.
            info.setAddress(this.zoneInfo.getProvinceName() + this.zoneInfo.getCityName());
            info.setAreaId(this.zoneInfo.getDistrictId());
        }
        // The progress bar is shown only after all checks pass, right before the request is built.
        progressBar.setVisibility(View.VISIBLE);
        info.setPhoneNumner(phone);
        Map<String,String> params = new HashMap<String, String>();
        params.put("user_mobile", phone);
        params.put("user_name",name);
        // Only the encoded password goes into the parameters. Area id and gender become strings by
        // concatenation with "".
        params.put("password", PasswordEncoder.encode(password));
        params.put("area_id", ""+this.zoneInfo.getDistrictId());
        params.put("gender", ""+this.gender);
        // Signed with action 1001 and an empty method name. The reply goes to
        // CompleteInfoResponseListener and errors to the base class error listener.
        String url = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(),
                1001, "", params);
        CompleteInfoResponseListener completeInfoResponseListener = new CompleteInfoResponseListener(this, info);
        JsonObjectRequest request = new JsonObjectRequest(
                url, null, completeInfoResponseListener,
                createErrorListener());
        addRequest(request);
    }

    //选择性别回调
    @Override
    void applyPicked(int index, String text) {
        genderInput.setText(text);
    }

    //选择区域回调
    @Override
    void onZoneSelected(ZoneInfo zone) {
        // Shows the zone's toString form in the area field.
        areaInput.setText(zone.toString());
    }

    @Override
    public void onClick(View v) {
        // The gender field opens the gender dialog, the area field opens the area selector whose
        // result returns through the base onActivityResult, and submit sends the form.
        switch (v.getId()){
            case R.id.activity_register_genderinputet:
                showGenderDialog();
                break;
            case R.id.activity_register_input_area:
                AreaSelectorUI.startAreaSelector(this);
                break;
            case R.id.activity_register_submitbtn:
                submit();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before initViews wires the listeners and fills the phone field.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completeinfo);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
