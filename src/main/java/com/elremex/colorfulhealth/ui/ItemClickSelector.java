package com.elremex.colorfulhealth.ui;

import android.view.View;
import android.widget.AdapterView;

class ItemClickSelector implements AdapterView.OnItemClickListener
{
    final BaseSelectAct selectAct;

    ItemClickSelector(BaseSelectAct baseSelectAct)
    {
        super();
        selectAct = baseSelectAct;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
        (selectAct)
                .filterText = selectAct.primaryAdapter
                .getItem(position);
        selectAct.primaryList.setItemChecked(position, true);

        selectAct.onFirstItemClick(position, id);
    }
}
