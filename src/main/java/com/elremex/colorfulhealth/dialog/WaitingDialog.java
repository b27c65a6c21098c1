/*
 * A modal waiting dialog whose message and cancel behaviour come from a WaitingDialogBuilder.
 * These are read at each show, not at construction, so builder changes made after build still
 * apply on the next show.
 */
package com.elremex.colorfulhealth.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.elremex.colorfulhealth.R;

public class WaitingDialog extends Dialog
{
    private TextView messageView;

    public WaitingDialog(Context context)
    {
        super(context, R.style.WaitingDialogStyle);
        setContentView(R.layout.custom_waiting_dialog);
        messageView = (TextView) findViewById(R.id.waiting_dialog_message);
    }

    private WaitingDialogBuilder builder;

    final void setBuilder(WaitingDialogBuilder builder)
    {
        this.builder = builder;
    }

    @Override
    public void show()
    {
        // Without a builder, the dialog shows the layout's text with Dialog's default cancel
        // settings.
        if (null != this.builder)
        {
            messageView.setText(builder.message);
            setCancelable(builder.cancelable);
            setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        }
        super.show();
    }

}
