package com.elremex.colorfulhealth.ui;

import android.text.Editable;

import com.elremex.colorfulhealth.util.SimpleTextWatcher;

class MaxLength11Watcher extends SimpleTextWatcher
{

    final GeneOrderUI geneOrderUI;

    MaxLength11Watcher(GeneOrderUI geneOrderUI)
    {
        super();
        this.geneOrderUI = geneOrderUI;
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        int len = s.length();
        if (len > 11)
        {
            int selEndIndex = 11;
            String str = s.toString();
            s.delete(selEndIndex, str.length());
        }
    }

}
