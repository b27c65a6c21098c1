/*
 * Volley listener for the appointment submission: it hides the loading indicator, opens the order
 * information screen according to the response's operation type, and always finishes the form.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import com.android.volley.Response;
import com.elremex.chwp.net.ApiResponse;

class OrderSubmitCallback
implements Response.Listener<ApiResponse> {
    final OrderAppointMentUI ui;

    OrderSubmitCallback(OrderAppointMentUI orderAppointMentUI) {
        this.ui = orderAppointMentUI;
    }

    @Override
    public void onResponse(ApiResponse apiResponse) {
        this.ui.dismissLoading();
        // 1030 opens the info screen with an empty first argument and a fixed message, 1026 opens
        // it with the service info, and any other type only closes the form.
        if (apiResponse.getOpType() == 1030) {
            OrderinfoUI.start(this.ui, "", "\u60a8\u7684\u9884\u7ea6\u5df2\u53d7\u7406\uff0c\u6211\u4eec\u4f1a\u5c3d\u5feb\u786e\u8ba4\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85\u5e76\u4fdd\u6301\u7535\u8bdd\u7545\u901a\uff01");
        } else if (apiResponse.getOpType() == 1026) {
            OrderinfoUI.start(this.ui, this.ui.serviceInfo);
        }
        this.ui.finish();
    }
}
