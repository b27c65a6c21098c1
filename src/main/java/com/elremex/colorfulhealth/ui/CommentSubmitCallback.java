/*
 * Handles a successful comment submission. It hides the loading indicator, shows a confirmation
 * toast, posts message 11301 through the shared handler registry and then closes the comment
 * screen, in that order.
 */
package com.elremex.colorfulhealth.ui;

import com.android.volley.Response;
import com.elremex.chwp.net.ApiResponse;
import com.elremex.colorfulhealth.messaging.HandlerRegistry;

class CommentSubmitCallback implements Response.Listener<ApiResponse>
{

    final CommentUI commentUI;

    CommentSubmitCallback(CommentUI commentUI)
    {
        super();
        this.commentUI = commentUI;
    }

    @Override
    public void onResponse(ApiResponse result)
    {
        commentUI.dismissLoading();
        commentUI.showToast("已评价");
        HandlerRegistry.sendEmptyMessage(11301);
        commentUI.finish();
    }

}
