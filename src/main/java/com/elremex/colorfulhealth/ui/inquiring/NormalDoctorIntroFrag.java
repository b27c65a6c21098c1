/*
 * Shows a doctor's special skill and description in two text views. Details can reach showDoctor
 * before the view exists; they are kept in doctorInfo and shown once onCreateView runs, taking
 * precedence over the doctot_info argument.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elremex.chwp.util.StringUtils;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.entity.DoctorInfo;

/**
 * 普通医生简介：擅长与简介
 */
public class NormalDoctorIntroFrag extends DoctorIntroFrag {

    TextView skillText;

    TextView introText;

    private DoctorInfo doctorInfo;

    private void bindViews(View view) {
        // Overwrites doctorInfo with the argument, which is why onCreateView saves the earlier
        // value first.
        doctorInfo = (DoctorInfo) getArguments().getSerializable("doctot_info");
        skillText = (TextView) view.findViewById(R.id.dorctor_skill);
        introText = (TextView) view.findViewById(R.id.doctor_introduce);
    }

    @Override
    public void showDoctor(DoctorInfo info) {
        if (info == null) {
            return;
        }
        doctorInfo = info;
        // 详情可能在视图创建之前返回，视图创建后再显示
        if (skillText == null || introText == null) {
            return;
        }
        // Null fields are shown as empty text.
        skillText.setText(StringUtils.nullToEmpty(info.getSpecialSkill()));
        introText.setText(StringUtils.nullToEmpty(info.getDescription()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_doctor_intr, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        // Copied before bindViews replaces doctorInfo with the argument, so details received
        // earlier are not lost.
        DoctorInfo latest = doctorInfo;
        bindViews(view);
        // 已收到的详情比参数里的更新
        showDoctor(latest != null ? latest : doctorInfo);
        return view;
    }

}
