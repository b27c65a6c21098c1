/*
 * Shows one order passed in through "KEY_DATA", reusing the appointment detail layout with several
 * rows changed. The fee, pay-time and pay-fee rows are hidden, the appointment-time row shows the
 * address, and the action button is hidden for every state. onCreate calls showOrderInfo, which
 * requests details with API code 2012. OnlineOrderInfoCallback passes the reply to onJsonResponse,
 * which binds the patient fields and pictures and, when "doc_info" is present, keeps a DoctorInfo
 * and makes the name row clickable. Message 11301 repeats the detail request.
 */
package com.elremex.colorfulhealth.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elremex.chwp.config.AppContext;
import com.elremex.chwp.util.StringUtils;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.util.inject.ViewInject;
import com.elremex.colorfulhealth.util.common.DisplayUtil;
import com.elremex.colorfulhealth.entity.AppointMentOrderInfo;
import com.elremex.colorfulhealth.entity.DoctorInfo;
import com.elremex.colorfulhealth.entity.OrderInfo;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;
import com.elremex.colorfulhealth.manager.AvatarLoader;
import com.google.gson.JsonSyntaxException;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineOrderDetail extends BaseActivity {

    @ViewInject(id = R.id.doc_name)
    private TextView docNameText;

    @ViewInject(id = R.id.order_fee)
    private TextView feeText;

    @ViewInject(id = R.id.order_state)
    private TextView stateText;

    @ViewInject(id = R.id.order_user_age)
    private TextView ageText;

    @ViewInject(id = R.id.order_user_gender)
    private TextView genderText;

    @ViewInject(id = R.id.order_appointment_time)
    private TextView appointmentTimeText;

    @ViewInject(id = R.id.order_user_phone_number)
    private TextView phoneText;

    @ViewInject(id = R.id.order_condition)
    private TextView conditionText;

    @ViewInject(id = R.id.order_user_condition)
    private TextView userConditionText;

    @ViewInject(id = R.id.image_layout)
    private LinearLayout imageLayout;
    /**
     * The order read from the intent; onMessage reuses its id and type for every refresh.
     */
    private OrderInfo orderInfo;
    private String[] genderNames;
    private String[] stateNames;
    @ViewInject(id = R.id.order_call)
    private TextView callButton;

    DoctorInfo doctorInfo;
    private static int defaultState = 5;

    /**
     * The state label is filled only here, from the intent copy; bindAppointmentInfo does not
     * rewrite it, so it does not follow later server data. feeText is filled even though its row
     * is hidden.
     */
    private int showOrderInfo(OrderInfo orderInfo) {
        if (orderInfo == null) {
            finish();
        }
        docNameText.append(orderInfo.getDocName());
        findViewById(R.id.fee_layout).setVisibility(View.GONE);
        feeText.append(orderInfo.getFee());
        final int orderState = orderInfo.getOrderState();
        // Appends to the layout's text without a reset, so this must run once; the state must be a
        // valid index into order_state.
        stateText.append(stateNames[orderInfo.getOrderState()]);
        requestOrderDetail(orderInfo.getOrderId(), orderInfo.getOrderType());
        callButton.setTag(orderInfo);
        updateButton(orderState);
        callButton.setOnClickListener(new OnlineOrderDetailClickListener(this));
        return orderState;
    }

    public static void start(Context context, OrderInfo orderInfo) {
        Intent in = new Intent(context, OnlineOrderDetail.class);
        in.putExtra("KEY_DATA", orderInfo);
        context.startActivity(in);
    }

    /**
     * picName is a comma-separated list, so "a.jpg,b.jpg" yields two thumbnails. Clearing the
     * layout first stops a refresh from adding duplicates.
     */
    private void showPictures(AppointMentOrderInfo appointMentOrderInfo) {
        imageLayout.removeAllViews();
        if (!TextUtils.isEmpty(appointMentOrderInfo.getPicName())) {
            String[] pictures = appointMentOrderInfo.getPicName().split(",");
            if (pictures != null) {
                for (String picture : pictures) {
                    addPicture(picture);
                }
            }
        }
    }

    /**
     * Each picture gets a square 48dp center-cropped ImageView with 4dp side margins, loaded by
     * AvatarLoader from the URL built for that name.
     */
    private void addPicture(String picName) {
        ImageView imageView = new ImageView(this);
        int size = DisplayUtil.dpToPx(currentActivity, 48.0F);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.leftMargin = DisplayUtil.dpToPx(currentActivity, 4.0F);
        params.rightMargin = DisplayUtil.dpToPx(currentActivity, 4.0F);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(params);
        imageLayout.addView(imageView);
        String url = AvatarLoader.buildPhotoUrl(picName);
        AvatarLoader.getInstance().displayImage(url, imageView);
    }

    /**
     * Signs API code 2012 with order_id and order_type and sends a body-less, GET-style
     * JsonObjectRequest. OnlineOrderInfoCallback receives the reply.
     */
    private void requestOrderDetail(final String orderId, final int orderType) {
        Map<String, Object> allParams = new HashMap<String, Object>();
        allParams.put("order_id", orderId);
        allParams.put("order_type", orderType);
        String url = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(), 2012,
                "", allParams);
        addRequest(new JsonObjectRequest(url, null, new OnlineOrderInfoCallback(this), createErrorListener()));
    }

    /**
     * Ignores the state, so the button is hidden whatever state is passed.
     */
    private void updateButton(int state) {
        callButton.setVisibility(View.GONE);
    }

    @Override
    public void onMessage(Message message) {
        if (message.what == 11301) {
            requestOrderDetail(orderInfo.getOrderId(), orderInfo.getOrderType());
        } else {
            super.onMessage(message);
        }
    }

    /**
     * A null detail is ignored. Each labelled row is reset with setText before its value is
     * appended, so a refresh replaces the text. Both pay rows are hidden on every bind.
     */
    void bindAppointmentInfo(AppointMentOrderInfo appointMentOrderInfo) {
        if (appointMentOrderInfo == null) {
            return;
        }
        ageText.setText(R.string.order_user_age);
        ageText.append(StringUtils.nullToEmpty(appointMentOrderInfo.getAge()));
        genderText.setText(R.string.order_user_gender);
        // The gender value must be a valid index into gender_list, or the lookup throws.
        genderText.append(genderNames[appointMentOrderInfo.getGender()]);
        findViewById(R.id.order_pay_time_layout).setVisibility(View.GONE);
        findViewById(R.id.order_pay_fee_layout).setVisibility(View.GONE);
        // The address, prefixed with a fixed label, takes the place of the visit time in this row.
        appointmentTimeText.setText("地址：" + StringUtils.nullToEmpty(appointMentOrderInfo.getAddr()));
        phoneText.setText(R.string.order_user_phone_number);
        phoneText.append(StringUtils.nullToEmpty(appointMentOrderInfo.getTel()));
        conditionText.setText(StringUtils.nullToEmpty(appointMentOrderInfo.getIlnessDesc()));
        updateButton(appointMentOrderInfo.getOrderState());
        showPictures(appointMentOrderInfo);
    }

    /**
     * A reply without "list" changes nothing. Gson and org.json parse errors are only printed,
     * leaving the screen as it was.
     */
    protected void onJsonResponse(JSONObject jsonObject) {
        try {
            if (jsonObject.has("list")) {
                final AppointMentOrderInfo orderInfo = ApiUrlBuilder.getGson().fromJson(jsonObject.getString("list"),
                        AppointMentOrderInfo.class);
                bindAppointmentInfo(orderInfo);
                if (jsonObject.has("doc_info")) {
                    doctorInfo = ApiUrlBuilder.getGson().fromJson(jsonObject.getString("doc_info"), DoctorInfo.class);
                    findViewById(R.id.name_layout).setOnClickListener(new DoctorDetailClickListener(this));
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the order is checked, so it runs even when a missing extra makes the
        // activity finish.
        registerMessage(11301);
        setContentView(R.layout.activity_order_appointment_detail);
        stateNames = getResources().getStringArray(R.array.order_state);
        orderInfo = (OrderInfo) getIntent().getSerializableExtra("KEY_DATA");
        genderNames = getResources().getStringArray(R.array.gender_list);
        // The user-condition row gets a fixed prefix label before the order check, so this runs
        // even on the finishing path.
        userConditionText.setText("描述：");
        if (orderInfo == null) {
            finish();
        } else {
            showOrderInfo(orderInfo);
        }
    }
}
