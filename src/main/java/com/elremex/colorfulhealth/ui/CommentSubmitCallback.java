package com.elremex.colorfulhealth.ui;

import com.a.a.x;
import com.elremex.chwp.net.ApiResponse;
import com.elremex.colorfulhealth.messaging.HandlerRegistry;

class CommentSubmitCallback implements x<ApiResponse>
{

    final CommentUI commentUI;

    CommentSubmitCallback(CommentUI commentUI)
    {
        super();
        this.commentUI = commentUI;
    }

    @Override
    public void a(ApiResponse result)
    {
        commentUI.dismissLoading();
        commentUI.showToast("已评价");
        HandlerRegistry.sendEmptyMessage(11301);
        commentUI.finish();
    }

}
