package com.elremex.colorfulhealth.ui;

import android.text.Editable;

import com.elremex.colorfulhealth.util.SimpleTextWatcher;

class MaxLength3Watcher extends SimpleTextWatcher
{

    final GeneOrderUI geneOrderUI;

    MaxLength3Watcher(GeneOrderUI geneOrderUI)
    {
        super();
        this.geneOrderUI = geneOrderUI;
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        int len = s.length();
        if (len > 3)
        {
            int selEndIndex = 3;
            String str = s.toString();
            s.delete(selEndIndex, str.length());
        }
    }

}
