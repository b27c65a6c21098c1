package com.elremex.colorfulhealth.ui;

import android.view.View;
import android.widget.AdapterView;

class ItemClickHandler implements AdapterView.OnItemClickListener
{
    final BaseSelectAct selectAct;

    ItemClickHandler(BaseSelectAct baseSelectAct)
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
