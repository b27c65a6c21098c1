/*
 * Handles a successful order submission. It hides the loading indicator, opens the order info
 * screen with an empty first text and a message saying the order was accepted and a phone call
 * will follow within 24 hours, then closes the order form.
 */
package com.elremex.colorfulhealth.ui;

import com.android.volley.Response;
import com.elremex.chwp.net.ApiResponse;
import com.elremex.colorfulhealth.ui.inquiring.OrderinfoUI;

class OrderSubmitCallback implements Response.Listener<ApiResponse>
{
    final GeneOrderUI geneOrderUI;

    OrderSubmitCallback(GeneOrderUI geneUI)
    {
        super();
        geneOrderUI = geneUI;
    }

    @Override
    public void onResponse(ApiResponse result)
    {
        geneOrderUI.dismissLoading();

        OrderinfoUI.start(geneOrderUI, "",
                "您的订单已受理，24小时内会有专人电话联系您确定检测事宜，请您保持电话畅通！");

        geneOrderUI.finish();
    }
}
