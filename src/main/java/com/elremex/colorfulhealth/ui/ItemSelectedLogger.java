/*
 * Selection listener that only writes the selected item's string form to the log under the tag
 * onItemSelected.
 */
package com.elremex.colorfulhealth.ui;

import android.view.View;
import android.widget.AdapterView;

import com.elremex.colorfulhealth.base.LibraryAdapter;

class ItemSelectedLogger implements AdapterView.OnItemSelectedListener
{
    final BaseSelectAct selectAct;

    ItemSelectedLogger(BaseSelectAct baseSelectAct)
    {
        super();
        selectAct = baseSelectAct;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id)
    {
        // The item comes from the adapter at the selected position, and its toString result is
        // what gets logged.
        LibraryAdapter.log("onItemSelected", parent.getItemAtPosition(
                position).toString());
    }

    /**
     * Nothing is logged or changed when the selection clears.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {
    }
}
