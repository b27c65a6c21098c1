/*
 * Lets the user rate a doctor for an order. The screen is opened with a title text and an
 * OrderInfo. The user picks a high, middle or low verdict in a radio group and scores attitude,
 * ability and satisfaction on three rating bars. submitComment turns these into parameters, signs
 * them into a URL for API 1033, and queues a ChRequest whose success goes to
 * CommentSubmitCallback. The text view and radio group come from @ViewInject, while the three
 * rating bars are looked up in onCreate.
 */
package com.elremex.colorfulhealth.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.elremex.chwp.config.AppContext;
import com.elremex.chwp.net.ApiResponse;
import com.elremex.chwp.net.ChRequest;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.util.inject.ViewInject;
import com.elremex.colorfulhealth.entity.OrderInfo;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;

import java.util.HashMap;
import java.util.Map;

public class CommentUI extends BaseActivity {

    @ViewInject(id = R.id.service_info)
    private TextView serviceInfoText;
    RatingBar attitudeRating;
    RatingBar abilityRating;
    RatingBar satisfyRating;
    @ViewInject(id = R.id.radioGroup1)
    RadioGroup commentRadioGroup;

    /**
     * The extra keys must match the reads in onCreate ("key_content") and submitComment
     * ("KEY_DATA").
     */
    public static void startComment(Context context, String content, OrderInfo orderInfo) {

        Intent intent = new Intent(context, CommentUI.class);
        intent.putExtra("key_content", content);
        intent.putExtra("KEY_DATA", orderInfo);
        context.startActivity(intent);
    }

    final void submitComment() {
        OrderInfo orderInfo = (OrderInfo) getIntent().getSerializableExtra("KEY_DATA");
        // Without order data nothing is sent and no toast is shown.
        if (orderInfo != null) {

            showToast2(R.string.common_submiting);

            Map<String, Object> params = new HashMap<String, Object>();

            params.put("doctor_id", orderInfo.getDoctorid());

            // All three flags start at 0 and at most one becomes 1; if no radio button is checked,
            // all three are sent as 0.
            params.put("hign_comment", 0);
            params.put("middle_comment", 0);
            params.put("low_comment", 0);
            if (commentRadioGroup.getCheckedRadioButtonId() == R.id.radio0) {
                params.put("hign_comment", 1);
            } else if (commentRadioGroup.getCheckedRadioButtonId() == R.id.radio1) {
                params.put("middle_comment", 1);
            } else if (commentRadioGroup.getCheckedRadioButtonId() == R.id.radio2) {
                params.put("low_comment", 1);
            }

            params.put("order_id", orderInfo.getOrderId());
            params.put("order_type", orderInfo.getOrderType());
            // getRating returns a float and the cast truncates it, so a half-star 3.5 is sent as
            // 3.
            int attitude = (int) attitudeRating.getRating();
            int ability = (int) abilityRating.getRating();
            int satisfy = (int) satisfyRating.getRating();
            params.put("attitude_comment", attitude);
            params.put("ability_comment", ability);
            params.put("satisfy_comment", satisfy);
            // The parameters are signed into the URL with an empty method name; API 1033 is the
            // comment call.
            String url = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(), 1033,
                    "", params);
            showToast2(R.string.common_waitting);
            // Failures go to the listener from createErrorListener, and success goes to
            // CommentSubmitCallback.
            addRequest(new ChRequest(url, null, createSubmitCallback(), createErrorListener()));
        }
    }

    private Response.Listener<ApiResponse> createSubmitCallback() {
        return new CommentSubmitCallback(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_comment_doctor_ui);
        CharSequence title = getIntent().getCharSequenceExtra("key_content");
        serviceInfoText.setText(title);
        abilityRating = (RatingBar) findViewById(R.id.ability_comment_rating);
        satisfyRating = (RatingBar) findViewById(R.id.satisfy_comment_rating);
        attitudeRating = (RatingBar) findViewById(R.id.attitude_comment_rating);
        findViewById(R.id.comment).setOnClickListener(new CommentClickListener(this));
    }

}
