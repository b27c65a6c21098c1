/*
 * Forwards a tap in the select screen's secondary list straight to its second-level handler, with
 * the position and id unchanged.
 */
package com.elremex.colorfulhealth.ui;

import android.view.View;
import android.widget.AdapterView;

class SecondaryItemClickListener implements AdapterView.OnItemClickListener
{
    final BaseSelectAct selectAct;

    SecondaryItemClickListener(BaseSelectAct baseSelectAct)
    {
        super();
        selectAct = baseSelectAct;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
        selectAct.onSecondItemClick(position, id);
    }
}
