/*
 * Forwards a click on whichever view it is attached to into the comment screen's submit action.
 */
package com.elremex.colorfulhealth.ui;

import android.view.View;

class CommentClickListener implements View.OnClickListener
{

    final CommentUI commentUI;

    CommentClickListener(CommentUI commentUI)
    {
        super();
        this.commentUI = commentUI;
    }

    @Override
    public void onClick(View v)
    {
        commentUI.submitComment();
    }

}
