/*
 * When run, checks one fixed row of the select screen's primary list and scrolls to it. Being a
 * Runnable lets it run later instead of at construction.
 */
package com.elremex.colorfulhealth.ui;

class SelectPositionRunnable implements Runnable
{
    final BaseSelectAct selectAct;
    final int position;

    SelectPositionRunnable(BaseSelectAct baseSelectAct, int position)
    {
        super();
        selectAct = baseSelectAct;
        this.position = position;
    }

    @Override
    public void run()
    {
        selectAct.primaryList.setItemChecked(position, true);
        selectAct.primaryList.setSelection(position);
    }
}
