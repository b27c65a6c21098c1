/*
 * Caches the four text views of a drugstore row, looked up by id once at inflation, so that
 * DrugstoreAdapter.bindView can refill recycled rows directly.
 */
package com.elremex.colorfulhealth.adapter;

import android.view.View;
import android.widget.TextView;

import com.elremex.colorfulhealth.R;

class DrugstoreViewHolder {
    final DrugstoreAdapter outer;
    TextView phoneText;
    TextView nameText;
    TextView addressText;
    TextView descriptionText;

    public DrugstoreViewHolder(DrugstoreAdapter outer, View view) {
        this.outer = outer;
        phoneText = (TextView) view.findViewById(R.id.phone);
        nameText = (TextView) view.findViewById(R.id.name);
        addressText = (TextView) view.findViewById(R.id.address);
        descriptionText = (TextView) view.findViewById(R.id.description);
    }
}
