package com.elremex.colorfulhealth.dialog;

import android.content.DialogInterface;

/**
 * Reports a list click as its zero-based position, boxed to an Integer, always with result true.
 */
final class ItemSelectListener implements DialogInterface.OnClickListener
{
    final ChoiceCallback callback;

    ItemSelectListener(ChoiceCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        callback.onChoiceSelected(which, true);
    }
}
