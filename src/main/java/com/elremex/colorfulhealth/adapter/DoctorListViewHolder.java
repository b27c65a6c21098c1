/*
 * Holds the child views of one doctor row and the adapter that owns it. The views are looked up by
 * id once, when the row is inflated, so each later bind reuses them.
 */
package com.elremex.colorfulhealth.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elremex.colorfulhealth.R;

class DoctorListViewHolder {

    final DoctorListAdapter adapter;

    ImageView avatarView;

    TextView levelView;

    TextView nameView;

    TextView hospitalView;

    TextView departmentView;

    /**
     * Each findViewById result is null if the inflated layout has no view with that id.
     */
    public DoctorListViewHolder(DoctorListAdapter context, View view) {
        this.adapter = context;

        avatarView = (ImageView) view.findViewById(R.id.icon);
        levelView = (TextView) view.findViewById(R.id.level);
        nameView = (TextView) view.findViewById(R.id.name);
        hospitalView = (TextView) view.findViewById(R.id.hospital);
        departmentView = (TextView) view.findViewById(R.id.department);
    }

}
