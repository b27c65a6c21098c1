/*
 * Handles the JSON reply of a doctor-detail request. When the reply's code is zero, it turns the
 * "list" object into a DoctorInfo with the shared Gson instance and hands it to the detail screen
 * through bindDoctor. Any other code leaves the screen untouched.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import com.elremex.colorfulhealth.entity.DoctorInfo;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;
import com.elremex.colorfulhealth.base.LibraryAdapter;

import com.android.volley.Response;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: DoctorInfoListener
 * @Description: 请求到指定医生信息的回调
 */
class DoctorInfoListener implements Response.Listener<JSONObject> {
    final DoctorDetailUI detailUI;

    DoctorInfoListener(DoctorDetailUI ui) {
        detailUI = ui;
    }

    @Override
    public void onResponse(JSONObject response) {
        LibraryAdapter.log(" responseListener ", response.toString());
        try {
            if (response != null) {
                String codeStr = response.getString("code");
                // An empty code string is read as 0, so it takes the same path as an explicit "0".
                int code = codeStr.equals("") ? 0 : Integer.parseInt(codeStr);
                if (code == 0) {
                    JSONObject listObj = response.getJSONObject("list");
                    Gson gson = ApiUrlBuilder.getGson();
                    DoctorInfo doctorInfo = gson.fromJson(listObj.toString(), DoctorInfo.class);
                    // service_cfg is set separately from the Gson result, as its string value, and
                    // only when the key is present; otherwise the DoctorInfo keeps whatever Gson
                    // gave that field.
                    if (listObj.has("service_cfg")) {
                        doctorInfo.setServiceCfg(listObj.getString("service_cfg"));
                    }
                    detailUI.bindDoctor(doctorInfo);
                }
            }
        } catch (JSONException e) {
            // A JSON error, such as a missing "code" or "list" key, is only printed, so bindDoctor
            // is not called.
            e.printStackTrace();
        }
    }
}
