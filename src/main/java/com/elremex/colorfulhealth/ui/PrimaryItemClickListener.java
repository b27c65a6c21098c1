/*
 * Handles a tap in the select screen's primary list. It records the tapped text, marks that row
 * checked, then passes the position and id on to the screen's first-level handler.
 */
package com.elremex.colorfulhealth.ui;

import android.view.View;
import android.widget.AdapterView;

class PrimaryItemClickListener implements AdapterView.OnItemClickListener
{
    final BaseSelectAct selectAct;

    PrimaryItemClickListener(BaseSelectAct baseSelectAct)
    {
        super();
        selectAct = baseSelectAct;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
        // The remembered text is what SearchCheckRestore later looks up to re-check this row once
        // a search box is cleared.
        selectAct.filterText = selectAct.primaryAdapter
                .getItem(position);
        selectAct.primaryList.setItemChecked(position, true);

        selectAct.onFirstItemClick(position, id);
    }
}
