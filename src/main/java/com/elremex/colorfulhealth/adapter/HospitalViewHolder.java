/*
 * Keeps the image view and two text views of a hospital row, found by id once when the row is
 * inflated, for HospitalAdapter to refill.
 */
package com.elremex.colorfulhealth.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elremex.colorfulhealth.R;

class HospitalViewHolder {
    final HospitalAdapter outer;
    ImageView iconView;
    TextView levelText;
    TextView nameText;


    public HospitalViewHolder(HospitalAdapter outer, View view) {
        this.outer = outer;
        iconView = (ImageView) view.findViewById(R.id.icon);
        levelText = (TextView) view.findViewById(R.id.level);
        nameText = (TextView) view.findViewById(R.id.name);
    }
}
