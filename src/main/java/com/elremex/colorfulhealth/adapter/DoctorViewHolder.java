/*
 * Caches the child views of a doctor row, looked up once by id when the row is inflated, so that
 * bindView can refill a recycled row without searching its view tree again.
 */
package com.elremex.colorfulhealth.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elremex.colorfulhealth.R;

class DoctorViewHolder {
    final DoctorAdapter outer;
    ImageView iconView;
    TextView levelText;
    TextView nameText;
    TextView hospitalText;
    TextView skillText;

    public DoctorViewHolder(DoctorAdapter outer, View view) {
        this.outer = outer;
        iconView = (ImageView) view.findViewById(R.id.icon);
        levelText = (TextView) view.findViewById(R.id.level);
        nameText = (TextView) view.findViewById(R.id.name);
        hospitalText = (TextView) view.findViewById(R.id.hospital);
        skillText = (TextView) view.findViewById(R.id.special_skill);
    }
}
