/*
 * Shows one appointment order passed in through the "KEY_DATA" extra. onCreate loads the state and
 * gender label arrays, fills the doctor name and fee from the passed OrderInfo and sends a signed
 * detail request whose JSON reply reaches onJsonResponse through AppointMentOrderDetailCallback.
 * onJsonResponse parses "list" into an AppointMentOrderInfo and binds the patient fields, state
 * line and pictures. When "doc_info" is present it also keeps a DoctorInfo and makes the name row
 * clickable. The single callButton is set up twice by updateButton: first from the state of the
 * passed order, then from the server's copy. Message 11301 repeats the detail request, and
 * endOrder sends the end-order call.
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
import com.elremex.chwp.net.RequestManager;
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

public class AppointMentOrderDetail extends BaseActivity {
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

    @ViewInject(id = R.id.order_pay_time)
    private TextView payTimeText;

    @ViewInject(id = R.id.order_appointment_time)
    private TextView appointmentTimeText;

    @ViewInject(id = R.id.order_user_phone_number)
    private TextView phoneText;

    @ViewInject(id = R.id.order_condition)
    private TextView conditionText;

    @ViewInject(id = R.id.image_layout)
    private LinearLayout imageLayout;
    /**
     * The order read from the intent; onMessage reuses its id and type for every refresh, and
     * onCreate registers for message 11301 only once this is known to be non-null.
     */
    private OrderInfo orderInfo;
    /**
     * Indexed directly by getGender(), so every gender value the server sends must be a valid
     * index into the gender_list array, or the lookup throws.
     */
    private String[] genderNames;
    /**
     * Indexed directly by order state, so every state shown here needs an entry in the order_state
     * array.
     */
    private String[] stateNames;
    @ViewInject(id = R.id.order_call)
    private TextView callButton;

    /**
     * Stays null until a detail reply carries "doc_info"; it is package-private and is reset on
     * every such reply.
     */
    DoctorInfo doctorInfo;
    static int defaultState = 4;

    /**
     * Fills the name and fee, starts the detail request and sets the button from the locally known
     * state before any server data arrives; onCreate ignores the returned state.
     */
    private int showOrderInfo(OrderInfo orderInfo) {
        if (orderInfo == null) {
            finish();
        }
        // append adds to whatever text the view already holds, so this must run only once per
        // screen.
        docNameText.append(orderInfo.getDocName());
        feeText.append(orderInfo.getFee());
        final int orderState = orderInfo.getOrderState();
        requestOrderDetail(orderInfo.getOrderId(), orderInfo.getOrderType());
        // The button's tag carries the order; showOrderState later replaces it with the server's
        // copy.
        callButton.setTag(orderInfo);
        updateButton(orderState);
        return orderState;
    }

    /**
     * The order goes under "KEY_DATA", the key onCreate reads back with getSerializableExtra.
     */
    public static void start(Context context, OrderInfo info) {
        Intent in = new Intent(context, AppointMentOrderDetail.class);
        in.putExtra("KEY_DATA", info);
        context.startActivity(in);
    }

    /**
     * A null detail leaves the views untouched. Each labelled row is reset to its label with
     * setText and then has its value appended, so a refresh replaces the text instead of adding to
     * it. nullToEmpty turns a missing value into an empty string.
     */
    void bindAppointmentInfo(AppointMentOrderInfo appointMentOrderInfo) {
        if (appointMentOrderInfo == null) {
            return;
        }
        ageText.setText(R.string.order_user_age);
        ageText.append(StringUtils.nullToEmpty(appointMentOrderInfo.getAge()));
        genderText.setText(R.string.order_user_gender);
        genderText.append(genderNames[appointMentOrderInfo.getGender()]);
        // The pay-time row is made visible only for states 2 and 3; no branch here hides it again,
        // so for other states it keeps its layout visibility.
        if (appointMentOrderInfo.getOrderState() == 2
                || appointMentOrderInfo.getOrderState() == 3) {
            findViewById(R.id.order_pay_time_layout).setVisibility(View.VISIBLE);
            payTimeText.setText(R.string.order_pay_time);
            payTimeText.append(StringUtils.nullToEmpty(appointMentOrderInfo.getInsertDt()));
        }
        appointmentTimeText.setText(R.string.order_appointment_time);
        appointmentTimeText.append(StringUtils.nullToEmpty(appointMentOrderInfo.getVisitTime()));
        phoneText.setText(R.string.order_user_phone_number);
        phoneText.append(StringUtils.nullToEmpty(appointMentOrderInfo.getTel()));
        // Unlike the other rows, the condition text has no label prefix.
        conditionText.setText(StringUtils.nullToEmpty(appointMentOrderInfo.getIlnessDesc()));
        showOrderState(appointMentOrderInfo);
        showPictures(appointMentOrderInfo);
    }

    /**
     * The server's state drives both the state label and the button, overriding what showOrderInfo
     * set from the intent copy.
     */
    private void showOrderState(OrderInfo appointMentOrderInfo) {
        stateText.setText(R.string.order_state);
        stateText.append(stateNames[appointMentOrderInfo.getOrderState()]);
        callButton.setTag(appointMentOrderInfo);
        updateButton(appointMentOrderInfo.getOrderState());
    }

    /**
     * picName is a comma-separated list, so "a.jpg,b.jpg" yields two thumbnails. Clearing the
     * layout first stops a refresh from adding the same pictures again.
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
     * Each picture gets a square 48dp ImageView with 4dp margins on both sides, center-cropped.
     * AvatarLoader builds the photo URL from the name and loads the image into the view.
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
     * Signs API code 2012 with order_id and order_type. The JsonObjectRequest has a null body,
     * which Volley sends as GET. BaseActivity.addRequest queues it, and the reply goes to
     * AppointMentOrderDetailCallback.
     */
    private void requestOrderDetail(final String orderId, final int orderType) {
        Map<String, Object> allParams = new HashMap<String, Object>();
        allParams.put("order_id", orderId);
        allParams.put("order_type", orderType);
        String url = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(), 2012,
                "", allParams);
        addRequest(new JsonObjectRequest(url, null, new AppointMentOrderDetailCallback(this), createErrorListener()));
    }

    /**
     * The button is forced visible first, so a button hidden for an earlier state comes back when
     * the state changes. Example: state 1 becomes the pay action, 4 the reorder action, and 0 or 5
     * hides the button.
     */
    private void updateButton(int state) {
        callButton.setVisibility(View.VISIBLE);
        switch (state) {
            case 1:
                showPayButton();
                break;
            case 2:
                showFinishButton();
                break;
            case 3:
                showEvaluateButton();
                break;
            case 4:
                showReorderButton();
                break;
            default:
                callButton.setVisibility(View.GONE);
                break;
        }
    }

    private void showReorderButton() {
        callButton.setVisibility(View.VISIBLE);
        callButton.setText("重新预约");
        callButton.setOnClickListener(new AppointMentReorderClickListener(this));
    }

    private void showFinishButton() {
        callButton.setText("结束服务");
        callButton.setOnClickListener(new AppointMentOrderEndClickListener(this));
    }

    private void showEvaluateButton() {
        callButton.setText("去评价");
        callButton.setOnClickListener(new AppointMentOrderCommentClickListener(this));
    }

    private void showPayButton() {
        callButton.setVisibility(View.VISIBLE);
        callButton.setText("去付款");
        callButton.setOnClickListener(new AppointMentOrderBuyServiceClickListener(this));
    }

    /**
     * Message 11301, registered in onCreate, refetches the details for the current order; every
     * other message goes to BaseActivity.
     */
    @Override
    public void onMessage(Message message) {
        if (message.what == 11301) {
            requestOrderDetail(orderInfo.getOrderId(), orderInfo.getOrderType());
        } else {
            super.onMessage(message);
        }
    }

    /**
     * Signs API code 1032 with is_user=1 and the order's id and type, then shows a waiting toast.
     * The request goes through RequestManager with this activity as the second argument, and
     * AppointMentOrderRefreshCallback receives the reply.
     */
    void endOrder(final OrderInfo orderInfo) {
        Map<String, Object> allParams = new HashMap<String, Object>();
        allParams.put("is_user", 1);
        allParams.put("order_id", orderInfo.getOrderId());
        allParams.put("order_type", orderInfo.getOrderType());
        String url = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(), 1032,
                "", allParams);
        showToast2(R.string.common_waitting);
        RequestManager.addRequest(new JsonObjectRequest(url, null, new AppointMentOrderRefreshCallback(this),
                createErrorListener()), this);

    }

    /**
     * A reply without "list" changes nothing. "doc_info" is checked only inside that branch. Gson
     * and org.json parse errors are only printed, so the screen keeps what it showed before.
     */
    protected void onJsonResponse(JSONObject jsonObject) {
        try {
            if (jsonObject.has("list")) {
                final AppointMentOrderInfo orderInfo = ApiUrlBuilder.getGson().fromJson(jsonObject.getString("list"),
                        AppointMentOrderInfo.class);
                bindAppointmentInfo(orderInfo);
                if (jsonObject.has("doc_info")) {
                    doctorInfo = ApiUrlBuilder.getGson().fromJson(jsonObject.getString("doc_info"), DoctorInfo.class);
                    findViewById(R.id.name_layout).setOnClickListener(new AppointMentDoctorDetailClickListener(this));
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * The label arrays load before showOrderInfo because binding indexes into them. With no
     * "KEY_DATA" extra the activity finishes and never registers for 11301.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_appointment_detail);
        stateNames = getResources().getStringArray(R.array.order_state);
        orderInfo = (OrderInfo) getIntent().getSerializableExtra("KEY_DATA");
        genderNames = getResources().getStringArray(R.array.gender_list);
        if (orderInfo == null) {
            finish();
        } else {
            showOrderInfo(orderInfo);
            registerMessage(11301);
        }
    }
}
