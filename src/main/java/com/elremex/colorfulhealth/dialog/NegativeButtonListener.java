package com.elremex.colorfulhealth.dialog;

import android.content.DialogInterface;

/**
 * Reports the negative button with result false, passing the dialog's button constant on as an
 * Integer.
 */
final class NegativeButtonListener implements DialogInterface.OnClickListener
{
    final ChoiceCallback callback;

    NegativeButtonListener(ChoiceCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        callback.onChoiceSelected(which, false);
    }
}
