/*
 * Shows a doctor passed in the fragment arguments. onCreateView inflates the layout, then
 * bindViews reads the DoctorInfo under doctot_info, finds the text and web views and loads the
 * doctor's page. showDoctor then fills in the description and skill text.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elremex.chwp.util.StringUtils;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.entity.DoctorInfo;

public class CNDoctorIntroFrag extends DoctorIntroFrag {

    TextView skillText;

    TextView introText;

    private DoctorInfo doctorInfo;

    private WebView webView;

    private void bindViews(View view) {
        doctorInfo = (DoctorInfo) getArguments().getSerializable("doctot_info");

        // Views are looked up and the page is loaded only when a doctor is present.
        if (doctorInfo != null) {
            skillText = (TextView) view.findViewById(R.id.dorctor_skill);
            introText = (TextView) view.findViewById(R.id.doctor_introduce);
            webView = (WebView) view.findViewById(R.id.webView1);
            // JavaScript is switched on and zoom off before loadDoctorPage runs on the next line.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setSupportZoom(false);
            loadDoctorPage();

        }

    }

    @Override
    public void showDoctor(DoctorInfo info) {

        // A null or empty description is shown as empty text.
        introText.setText(TextUtils.isEmpty(info.getDescription()) ? "" : info.getDescription());
        skillText.setText(StringUtils.nullToEmpty(info.getFamfousIntro()));

    }

    public void loadDoctorPage() {
        webView.setWebViewClient(new DoctorIntroWebClient(this));
        // The client is set before loading so that it handles this page. The address is a fixed
        // page with the doctor's id appended as doc_id.
        webView.loadUrl("http://203.0.113.10/chwap/index.php/ZhongYiMedicine/index?doc_id=" + doctorInfo.getId());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, so layout params that fill the parent are set by
        // hand.
        View view = inflater.inflate(R.layout.view_cn_doctor_intr, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        bindViews(view);
        showDoctor(doctorInfo);

        return view;
    }

}
