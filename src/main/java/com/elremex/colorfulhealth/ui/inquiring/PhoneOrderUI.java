/*
 * Screen for booking a phone consultation. The user steps or picks a day, taps a time slot in a
 * gallery, enters a callback number and submits. The service and the doctor come from intent
 * extras, and the gallery shows the entries of timeSlots that the service config lists by index.
 * calendar holds the day and selectedTimeRange the slot; submitPhoneOrder joins them into start
 * and end times and sends a signed request with op id 1024.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.elremex.chwp.config.AppContext;
import com.elremex.chwp.net.ApiResponse;
import com.elremex.chwp.net.ChRequest;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.customview.CHActionBar;
import com.elremex.colorfulhealth.dialog.DialogUtils;
import com.elremex.colorfulhealth.entity.DoctorInfo;
import com.elremex.colorfulhealth.entity.ServiceInfo;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;
import com.elremex.colorfulhealth.manager.AvatarLoader;
import com.elremex.colorfulhealth.util.inject.ViewInject;
import com.elremex.colorfulhealth.util.common.PhoneUtil;
import com.elremex.colorfulhealth.base.LibraryAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneOrderUI extends BaseActivity implements View.OnClickListener {
    private CHActionBar actionBar;
    @ViewInject(value = R.id.next_btn)
    private Button nextBtn;
    @ViewInject(value = R.id.doctor_avtar)
    private ImageView doctorAvatar;
    @ViewInject(value = R.id.alipay_label)
    private TextView alipayLabel;
    @ViewInject(value = R.id.service_amount)
    private TextView serviceAmountTv;
    @ViewInject(value = R.id.prevDay)
    private ImageView prevDayBtn;
    @ViewInject(value = R.id.nextDate)
    private ImageView nextDayBtn;
    @ViewInject(value = R.id.currentDate)
    private TextView currentDateTv;
    @ViewInject(value = R.id.timeGallery)
    private Gallery timeGallery;
    @ViewInject(value = R.id.chooseed_time)
    TextView chosenTimeTv;
    @ViewInject(value = R.id.contact_phone)
    private EditText contactPhoneEdit;

    /**
     * All slot labels from R.array.service_time_list; the service config picks among them by
     * index.
     */
    private String[] timeSlots;

    private DoctorInfo doctorInfo;

    ServiceInfo serviceInfo;
    /**
     * Null until a slot is chosen; expected as start and end text joined by '-', which
     * submitPhoneOrder splits.
     */
    String selectedTimeRange;
    /**
     * Day the call is booked for; it starts at now, and the previous and next buttons move it by
     * one day.
     */
    Calendar calendar = Calendar.getInstance();


    /**
     * Here "KEY_DATA" carries the ServiceInfo, which initData reads back under the same key.
     */
    public static void start(Fragment context, ServiceInfo info, DoctorInfo doctorInfo) {
        Intent intent = new Intent(context.getActivity(), PhoneOrderUI.class);
        intent.putExtra("KEY_DATA", info);
        intent.putExtra("doctot_info", doctorInfo);
        context.startActivity(intent);
    }

    private void submitPhoneOrder(String phone) {
        showToast2(R.string.common_submiting);
        Map params = new HashMap<>();
        params.put("doctor_id", serviceInfo.getDoctorId());
        params.put("fee", serviceInfo.getPrice());
        params.put("recv_tel", phone);
        // Range "09:00-10:00" gives start "<day> 09:00:00" and end "<day> 10:00:00". Without a
        // '-', range[1] throws after start is built, and the catch leaves end as the date and a
        // space.
        String[] range = selectedTimeRange.split("-");
        String today = DateFormat.format("yyyy-MM-dd", calendar.getTime()).toString();
        String start = today + " ";
        String end = today + " ";
        try {
            start += range[0] + ":00";
            end += range[1] + ":00";
        } catch (Exception e) {
            e.printStackTrace();
        }

        params.put("dial_start_time", start);
        params.put("dial_end_time", end);
        String orderUrl = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(), 1024, "phoneorder", params);
        LibraryAdapter.log( " 提交电话咨询 订单   " + orderUrl);
        // Every '+' in the signed URL is sent as '%20'.
        ChRequest submitRequest = new ChRequest(orderUrl.replace("+", "%20"), null, createSubmitCallback(), createErrorListener());
        addRequest(submitRequest);
    }


    private void initData() {
        serviceInfo = (ServiceInfo) getIntent().getSerializableExtra("KEY_DATA");
        doctorInfo = (DoctorInfo) getIntent().getSerializableExtra("doctot_info");
    }

    /**
     * Needs doctorInfo and serviceInfo non-null. The gallery is filled before showDate writes the
     * day labels.
     */
    private void bindViews() {
        AvatarLoader.getInstance().displayImage(AvatarLoader.buildThumbnailUrl(doctorInfo.getAvater()), doctorAvatar);
        alipayLabel.setText(doctorInfo.getName() + "-电话预约");
        serviceAmountTv.setText(serviceInfo.getPrice() + "(元/次)");
        nextBtn.setOnClickListener(this);
        prevDayBtn.setOnClickListener(this);
        currentDateTv.setOnClickListener(this);
        nextDayBtn.setOnClickListener(this);
        initTimeSlots();
        showDate();
    }

    private void showDatePicker() {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        // The chosen date is handled by PhoneDateSetListener.
        DialogUtils.showDatePickerFromCalendar(this, "选择服务日期", calendar, true, null, new PhoneDateSetListener(PhoneOrderUI.this));
    }


    // Fills the time gallery with the slots whose indexes are listed in the service config.
    private void initTimeSlots() {
        // With no service or an empty config the gallery gets no adapter and no click listener, so
        // no slot can be chosen.
        if (serviceInfo != null && !TextUtils.isEmpty(serviceInfo.getOtherCfg())) {
            List<String> times = new ArrayList<>();
            String config = serviceInfo.getOtherCfg();
            // Config "0,2" shows timeSlots[0] and then timeSlots[2]. Entries that are not numbers
            // or fall outside the array are dropped by the empty catch.
            String[] indexes = config.split(",");
            if(indexes == null){
                indexes = "1,3,4,2".split(",");
            }
            int index;
            for (String s : indexes) {
                try {
                    index = Integer.parseInt(s);
                    times.add(timeSlots[index]);
                } catch (Exception e) {
                }
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(currentActivity, android.R.layout.simple_list_item_1, times);
            timeGallery.setAdapter(adapter);
            timeGallery.setOnItemClickListener(new PhoneDateItemClickListener(this));
        }
    }

    private void initActionBar() {
        actionBar = getHeaderBar();
    }

    private Response.Listener<ApiResponse> createSubmitCallback() {
        return new PhoneOrderCallback(this);
    }

    /**
     * The header shows "MM-dd EEE"; the chosen-time line shows "yyyy-MM-dd", plus the slot once
     * one is selected.
     */
    void showDate() {
        currentDateTv.setText(DateFormat.format("MM-dd EEE", calendar.getTimeInMillis()));
        chosenTimeTv.setText(DateFormat.format("yyyy-MM-dd", calendar.getTimeInMillis()));
        if (selectedTimeRange != null) {
            chosenTimeTv.append("  " + selectedTimeRange);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.prevDay:
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                showDate();
                break;
            case R.id.currentDate:
                showDatePicker();
                break;
            case R.id.nextDate:
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                showDate();
                break;
            case R.id.next_btn:
                // A missing service returns without a message. After that the slot is checked,
                // then that the phone field is non-empty, then that the number is valid, before
                // submitting.
                if (serviceInfo == null || !checkInput(selectedTimeRange, "请选择服务时段！")) {
                    return;
                }
                if (!checkInput(contactPhoneEdit.getText(), "请输入接听电话")) {
                    return;
                }
                String phone = contactPhoneEdit.getText().toString();
                if (!PhoneUtil.isValidPhone(phone, true)) {
                    return;
                }
                submitPhoneOrder(phone);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded before bindViews, because initTimeSlots indexes it; initData must likewise run
        // before bindViews reads the extras it sets.
        timeSlots = getResources().getStringArray(R.array.service_time_list);
        setContentView(R.layout.activity_phone_order);
        initData();
        initActionBar();
        bindViews();
    }
}
