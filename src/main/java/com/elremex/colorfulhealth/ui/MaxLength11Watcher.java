/*
 * Text watcher that caps its field at 11 characters by cutting off everything past the eleventh
 * after each edit.
 */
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
        if (s.length() > 11)
        {
            // Pasting 15 characters deletes indexes 11 to 14 and leaves the first 11. The delete
            // re-runs this method, which then finds nothing to trim.
            s.delete(11, s.length());
        }
    }

}
