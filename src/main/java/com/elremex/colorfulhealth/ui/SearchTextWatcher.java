/*
 * Applies typed search text to the select screen's lists. The secondary list is filtered only
 * while the screen's busy flag is set. The primary list is filtered by any non-empty text, and on
 * empty text it is reset and the previously tapped row is re-checked.
 */
package com.elremex.colorfulhealth.ui;

import android.text.Editable;

import com.elremex.colorfulhealth.util.SimpleTextWatcher;
import com.elremex.colorfulhealth.base.LibraryAdapter;

class SearchTextWatcher extends SimpleTextWatcher
{
    final BaseSelectAct selectAct;

    SearchTextWatcher(BaseSelectAct baseSelectAct)
    {
        super();
        selectAct = baseSelectAct;
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        LibraryAdapter.log("", " input  " + s);
        // Both the list and the busy flag must hold, so typing does not touch the secondary
        // adapter otherwise.
        if (selectAct.secondaryList != null
                && selectAct.busy)
        {
            selectAct.secondaryAdapter.getFilter().filter(s);
        }

        if (selectAct.primaryList != null)
        {
            if (s.length() > 0)
            {
                // Choices are cleared first so no stale check stays on a row while the list shows
                // filtered results.
                selectAct.primaryList.clearChoices();
                selectAct.primaryAdapter.getFilter().filter(s);
            } else
            {
                selectAct.primaryAdapter.getFilter().filter("");
                // The re-check is posted to a later UI-thread pass instead of running inline,
                // after the empty filter request has been issued.
                selectAct.primaryList.post(new SearchCheckRestore(this));
            }
        }
    }
}
