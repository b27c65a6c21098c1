package com.elremex.colorfulhealth.dialog;

import android.content.DialogInterface;

/**
 * Reports a list click as the clicked item's text, always with result true.
 */
final class ArrayItemClickListener implements DialogInterface.OnClickListener
{
    final ChoiceCallback callback;
    final String[] items;

    ArrayItemClickListener(ChoiceCallback callback, String[] items)
    {
        this.callback = callback;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // which indexes items, so items must match the listed array, and callback must be
        // non-null.
        callback.onChoiceSelected(items[which], true);
    }

}
