/*
 * Collects the waiting dialog's message and cancel flags. The fields stay package-visible because
 * WaitingDialog reads them directly when shown.
 */
package com.elremex.colorfulhealth.dialog;

import android.content.Context;

public class WaitingDialogBuilder
{
    private Context context;
    CharSequence message;
    /**
     * Both flags default to false, so unless set, back press and outside touch cannot cancel.
     */
    boolean cancelable;
    boolean canceledOnTouchOutside;

    public WaitingDialogBuilder(Context context)
    {
        super();
        this.context = context;
    }

    public WaitingDialog build()
    {
        // Each build creates a new dialog that keeps a reference to this same builder.
        WaitingDialog dialog = new WaitingDialog(this.context);
        dialog.setBuilder(this);
        return dialog;
    }

    public WaitingDialogBuilder setMessage(CharSequence message)
    {
        this.message = message;
        return this;
    }

    public WaitingDialogBuilder setCancelable(boolean cancelable)
    {
        this.cancelable = cancelable;
        return this;
    }

    public WaitingDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside)
    {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

}
