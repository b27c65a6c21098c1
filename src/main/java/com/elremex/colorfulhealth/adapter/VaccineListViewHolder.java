/*
 * Caches the child views of one vaccine_item row, looked up by id once when the row is inflated,
 * and keeps the adapter that created it.
 */
package com.elremex.colorfulhealth.adapter;

import android.view.View;
import android.widget.TextView;

import com.elremex.colorfulhealth.R;

class VaccineListViewHolder {

    final VaccineListAdapter adapter;


    TextView nameView;

    TextView dateView;

    TextView priceView;

    TextView statusView;

    TextView recommendView;

    /**
     * VaccineListAdapter.bindView sets the name, date, recommend and status views; priceView is
     * looked up but left as the layout defines it.
     */
    public VaccineListViewHolder(VaccineListAdapter context, View view) {
        this.adapter = context;
        nameView = (TextView) view.findViewById(R.id.vaccie_dose_name);
        dateView = (TextView) view.findViewById(R.id.item_date);
        priceView = (TextView) view.findViewById(R.id.item_price);
        statusView = (TextView) view.findViewById(R.id.vaccination_status);
        recommendView = (TextView) view.findViewById(R.id.vaccie_dose_recommend);
    }

}
