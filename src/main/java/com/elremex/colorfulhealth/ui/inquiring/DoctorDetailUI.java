/*
 * Shows a doctor's header (name, level, avatar) and two tabs, intro and consult, as fragments
 * stacked in R.id.container. onCreate reads the doctor extra, whether it is a CH doctor
 * (getIsCHdoctor() == 1) and the starting tab. injectViews fills the header from that extra and
 * requests fresh details with operation 1009, answered by DoctorInfoListener or
 * DoctorDetailErrorCallback. It then wires the buttons and calls switchTab, which creates both
 * fragments once and shows one of them. bindDoctor pushes refreshed data into the header and both
 * fragments. For a CH doctor the consult button opens online appointment through service type 5
 * instead of switching tabs.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elremex.chwp.config.AppContext;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.base.LibraryAdapter;
import com.elremex.colorfulhealth.util.inject.ViewInject;
import com.elremex.colorfulhealth.entity.DoctorInfo;
import com.elremex.colorfulhealth.entity.ServiceInfo;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;
import com.elremex.colorfulhealth.manager.AvatarLoader;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 医生详情
 */
public class DoctorDetailUI extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.back)
    private ImageView backButton;
    @ViewInject(R.id.nearby)
    private TextView nearbyButton;

    @ViewInject(R.id.intro)
    private TextView introButton;
    @ViewInject(R.id.consult)
    private TextView consultButton;

    @ViewInject(R.id.avtar)
    private ImageView avatarView;
    @ViewInject(R.id.name)
    private TextView nameView;
    @ViewInject(R.id.level)
    private TextView levelView;

    /**
     * Visible tab; onCreate overwrites it from the boolean KEY_DATA extra, defaulting to the intro
     * tab.
     */
    private boolean showIntro = true;
    private DoctorConsultFrag consultFrag;
    private DoctorIntroFrag introFrag;
    private DoctorInfo doctorInfo;
    /**
     * Selects the intro fragment class, the consult button label and whether consult switches tabs
     * or books an appointment.
     */
    private boolean isChDoctor;

    /**
     * Without KEY_DATA the screen opens on the intro tab because onCreate defaults it to true.
     */
    public static void startDetail(Context context, DoctorInfo doctorInfo) {
        Intent intent = new Intent(context, DoctorDetailUI.class);
        intent.putExtra("doctot_info", doctorInfo);
        context.startActivity(intent);
    }

    /**
     * Passing false opens the consult tab first.
     */
    public static void startDetailWithFlag(Context context, DoctorInfo doctorInfo, boolean showIntro) {
        Intent intent = new Intent(context, DoctorDetailUI.class);
        intent.putExtra("doctot_info", doctorInfo);
        intent.putExtra("KEY_DATA", showIntro);
        context.startActivity(intent);
    }

    /**
     * A null id sends no request, so the header keeps whatever was shown before.
     */
    private void loadDoctorById(String doctorId) {
        if (doctorId != null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("symbol", "0");
            params.put("doctor_id", doctorId);
            String url = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(), 1009,
                    "DocterListDetail", params);

            // With a null body Volley's JsonObjectRequest issues a GET.
            addRequest(new com.android.volley.toolbox.JsonObjectRequest(url, null, createDoctorInfoListener(), new DoctorDetailErrorCallback(
                    this)));
        }

    }

    private void switchTab(boolean showIntro) {
        this.showIntro = showIntro;
        FragmentManager fm = getSupportFragmentManager();
        // Fragments are created only on the first call; a non-null introFrag implies consultFrag
        // exists too.
        if (introFrag == null) {
            if (isChDoctor) {
                introFrag = new CNDoctorIntroFrag();
            } else {
                introFrag = new NormalDoctorIntroFrag();
            }

            // Both tabs get the same bundle, so each reads the doctor under "doctot_info".
            Bundle bundle = new Bundle();
            bundle.putSerializable("doctot_info", doctorInfo);
            introFrag.setArguments(bundle);
            consultFrag = new DoctorConsultFrag();
            consultFrag.setArguments(bundle);

            FragmentTransaction fragTransaction = fm.beginTransaction();
            fragTransaction.add(R.id.container, introFrag);
            fragTransaction.add(R.id.container, consultFrag);
            // commitAllowingStateLoss does not throw if state was already saved, at the cost of
            // the transaction possibly not being restored.
            fragTransaction.commitAllowingStateLoss();
        }

        // A separate transaction after the adds; committed transactions run in order, so show and
        // hide apply to fragments already added.
        FragmentTransaction fragTransaction = fm.beginTransaction();
        if (showIntro) {
            fragTransaction.show(introFrag);
            fragTransaction.hide(consultFrag);
        } else {
            fragTransaction.show(consultFrag);
            fragTransaction.hide(introFrag);
        }
        fragTransaction.commitAllowingStateLoss();
        // The active tab's button is disabled and the other enabled; e.g. showIntro true leaves
        // only consult clickable.
        introButton.setEnabled(!showIntro);
        consultButton.setEnabled(showIntro);
    }

    private void injectViews() {
        if (doctorInfo != null) {
            nameView.setText(doctorInfo.getName());
            levelView.setText(doctorInfo.getLevel());
            AvatarLoader.getInstance().displayDefaultAvatar(doctorInfo.getAvater(), avatarView);

            // The header shows the passed data at once; the 1009 response later refreshes it
            // through bindDoctor.
            loadDoctorById(doctorInfo.getId());
        } else {
            // Without a doctor object the id is read as a string from KEY_DATA.
            String doctorId = getIntent().getStringExtra("KEY_DATA");
            loadDoctorById(doctorId);
        }

        backButton.setOnClickListener(this);
        nearbyButton.setOnClickListener(this);
        introButton.setOnClickListener(this);

        if (isChDoctor) {
            consultButton.setText("在线预约");
        }
        consultButton.setOnClickListener(this);

        // Runs last, after the listeners are set, and is what creates the fragments bindDoctor
        // later uses.
        switchTab(showIntro);
    }

    private com.android.volley.Response.Listener<JSONObject> createDoctorInfoListener() {
        return new DoctorInfoListener(this);
    }

    /**
     * Called with refreshed details; both fragments must already exist, which switchTab in
     * onCreate ensures.
     */
    protected void bindDoctor(DoctorInfo doctorInfo) {
        LibraryAdapter.log("  ", doctorInfo.toString());
        this.doctorInfo = doctorInfo;

        nameView.setText(this.doctorInfo.getName());
        levelView.setText(this.doctorInfo.getLevel());
        AvatarLoader.getInstance().displayDefaultAvatar(this.doctorInfo.getAvater(), avatarView);

        introFrag.showDoctor(this.doctorInfo);
        consultFrag.showDoctor(this.doctorInfo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.nearby:
                // 附近药店
                DrugstoreListUI.start(this);
                break;
            case R.id.intro:
                // 医生简介
                switchTab(true);
                break;
            case R.id.consult:
                // 医生咨询
                if (isChDoctor) {
                    // 在线预约
                    if (doctorInfo.getServiceCfg() == null || TextUtils.isEmpty(doctorInfo.getServiceCfg().toString())) {
                        showToast("医生未开启该服务！");
                        return;
                    }
                    Type type = new DoctorServiceListType(this).getType();
                    List<ServiceInfo> serviceList = ApiUrlBuilder.getGson().fromJson(doctorInfo.getServiceCfg(), type);
                    if (serviceList == null || serviceList.isEmpty()) {
                        showToast("医生未开启该服务！");
                        return;
                    }
                    for (ServiceInfo info : serviceList) {
                        // The first offered type 5 service is used and the loop stops.
                        if (info.getServiceType() == 5 && info.getIsService() == 1) {
                            OrderAppointMentUI.start(this, doctorInfo, info, isChDoctor);
                            return;
                        }
                    }
                    showToast("医生未开启该服务！");
                    return;
                } else {
                    switchTab(false);
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_detail);
        doctorInfo = (DoctorInfo) getIntent().getSerializableExtra("doctot_info");
        // Dereferenced right away, so the "doctot_info" extra must be present.
        isChDoctor = doctorInfo.getIsCHdoctor() == 1;
        showIntro = getIntent().getBooleanExtra("KEY_DATA", true);

        injectViews();
    }

}
