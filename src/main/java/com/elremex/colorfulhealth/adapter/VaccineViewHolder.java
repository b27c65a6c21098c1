/*
 * Caches the five text views of a vaccine row, found by id once at inflation, so that
 * VaccineAdapter.bindView can refill recycled rows without new lookups.
 */
package com.elremex.colorfulhealth.adapter;

import android.view.View;
import android.widget.TextView;

import com.elremex.colorfulhealth.R;

class VaccineViewHolder {
    final VaccineAdapter outer;
    TextView nameText;
    TextView dateText;
    TextView priceText;
    TextView statusText;
    TextView recommendText;

    public VaccineViewHolder(VaccineAdapter outer, View view) {
        this.outer = outer;
        nameText = (TextView) view.findViewById(R.id.vaccie_dose_name);
        dateText = (TextView) view.findViewById(R.id.item_date);
        priceText = (TextView) view.findViewById(R.id.item_price);
        statusText = (TextView) view.findViewById(R.id.vaccination_status);
        recommendText = (TextView) view.findViewById(R.id.vaccie_dose_recommend);
    }
}
