/*
 * Shows four consult service entries for a doctor (appointment, message, phone, private) and sends
 * taps to the matching flow. onCreateView binds each entry view to a DoctorConsultHolder and to
 * this fragment as click listener. It then reads the doctor from the "doctot_info" argument and
 * calls showDoctor. showDoctor disables all entries, parses the doctor's service config JSON into
 * ServiceInfo items, enables entries offered with isService 1 and tags each entry view with its
 * ServiceInfo. onClick acts only on that tag, and showDoctor is public so the hosting screen can
 * push refreshed doctor data.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.app.BaseFragment;
import com.elremex.colorfulhealth.entity.DoctorInfo;
import com.elremex.colorfulhealth.entity.ServiceInfo;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;

import java.lang.reflect.Type;
import java.util.List;

public class DoctorConsultFrag extends BaseFragment implements View.OnClickListener {

    private View rootView;
    /**
     * Wrappers over the four entry views; the holder's view field is the same view onClick later
     * receives and reads the tag from.
     */
    DoctorConsultHolder orderItem;
    DoctorConsultHolder messageItem;
    DoctorConsultHolder phoneItem;
    DoctorConsultHolder privateItem;
    /**
     * 当前医生信息
     */
    private DoctorInfo doctorInfo;
    private List<ServiceInfo> serviceList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.view_doctor_consult, null);

        bindViews(layout);
        // Must follow bindViews because showDoctor uses the holders it creates.
        loadDoctorFromArguments();
        return layout;
    }

    private void bindViews(View parent) {
        rootView = parent;

        View orderService = rootView.findViewById(R.id.consult_order);
        orderService.setOnClickListener(this);
        orderItem = new DoctorConsultHolder(this, orderService);

        View messageService = rootView.findViewById(R.id.consult_message);
        messageService.setOnClickListener(this);
        messageItem = new DoctorConsultHolder(this, messageService);

        View phoneService = rootView.findViewById(R.id.consult_phone);
        phoneService.setOnClickListener(this);
        phoneItem = new DoctorConsultHolder(this, phoneService);

        View privateService = rootView.findViewById(R.id.consult_private);
        privateService.setOnClickListener(this);
        privateItem = new DoctorConsultHolder(this, privateService);

    }

    private void loadDoctorFromArguments() {
        // Key spelling matches the bundle DoctorDetailUI builds for both tabs.
        doctorInfo = (DoctorInfo) getArguments().getSerializable("doctot_info");
        showDoctor(doctorInfo);
    }

    public void showDoctor(DoctorInfo doctor) {
        // Every entry starts disabled so a config lacking a service leaves that entry off.
        messageItem.setEnabled(false);
        privateItem.setEnabled(false);
        phoneItem.setEnabled(false);
        orderItem.setEnabled(false);
        this.doctorInfo = doctor;
        // A null or empty config returns here with all four entries disabled.
        if (doctor.getServiceCfg() == null || TextUtils.isEmpty(doctor.getServiceCfg().toString())) {
            return;
        }
        Type type = new ServiceListTypeToken(this).getType();
        serviceList = ApiUrlBuilder.getGson().fromJson(doctor.getServiceCfg(), type);
        if (serviceList == null || serviceList.isEmpty()) {
            return;//不显示
        } else {
            for (ServiceInfo info : serviceList) {
                // Service types 1 to 4 map to message, phone, private and appointment; other types
                // are ignored, a repeated type overwrites the earlier one, and the tag is set
                // whether or not the service is offered.
                switch (info.getServiceType()) {
                    case 1:   //单次咨询
                        messageItem.setEnabled(info.getIsService() == 1);
                        messageItem.view.setTag(info);
                        break;
                    case 2:      //电话
                        phoneItem.setEnabled(info.getIsService() == 1);
                        phoneItem.view.setTag(info);
                        break;
                    case 3:      //私人
                        privateItem.setEnabled(info.getIsService() == 1);
                        privateItem.view.setTag(info);
                        break;
                    case 4:    // 预约
                        orderItem.setEnabled(info.getIsService() == 1);
                        orderItem.view.setTag(info);
                        break;
                }
            }
        }


    }

    @Override
    public void onClick(View v) {
        // Entries whose service never appeared in the config carry no tag, so the click does
        // nothing.
        ServiceInfo serviceInfo = null != v.getTag() ? (ServiceInfo) v.getTag() : null;
        if (null == serviceInfo) {
            return;
        }
        switch (v.getId()) {
            case R.id.consult_order://预约
                OrderAppointMentUI.start(DoctorConsultFrag.this, doctorInfo, serviceInfo);
                break;
            case R.id.consult_message://仅聊天
            // Message and private share one flow: the doctor's chat id is stored in the service's
            // otherCfg before opening the purchase screen.
            case R.id.consult_private://自定义聊天
                serviceInfo.setOtherCfg(doctorInfo.getChatId());
                BuyServiceUI.startBuyFromFragment(this, serviceInfo);
                break;
            case R.id.consult_phone:
                PhoneOrderUI.start(this, serviceInfo, doctorInfo);
                break;
            default:
                break;
        }


    }
}
