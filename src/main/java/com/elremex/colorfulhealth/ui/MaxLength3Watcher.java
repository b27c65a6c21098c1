/*
 * Text watcher that caps its field at 3 characters by cutting off everything past the third after
 * each edit.
 */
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
        if (s.length() > 3)
        {
            // Typing a fourth character into "123" deletes index 3 and leaves "123". The
            // re-entrant call then finds the length within the limit.
            s.delete(3, s.length());
        }
    }

}
