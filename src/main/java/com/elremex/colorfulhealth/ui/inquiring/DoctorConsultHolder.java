/*
 * Row holder for the consultation fragment that keeps a row view with its name and icon children
 * and enables or disables the row as a whole.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elremex.colorfulhealth.R;

class DoctorConsultHolder {
    View view;
    final DoctorConsultFrag frag;
    private ImageView iconView;
    private TextView nameView;

    public DoctorConsultHolder(DoctorConsultFrag doctorConsultFrag, View view) {
        this.frag = doctorConsultFrag;
        this.view = view;
        // The children are looked up once here; the layout must contain an R.id.name TextView and
        // an R.id.icon ImageView for the casts and later calls to work.
        this.nameView = (TextView)view.findViewById(R.id.name);
        this.iconView = (ImageView)view.findViewById(R.id.icon);
    }

    /**
     * Toggles the icon and the root view; the name view is left untouched.
     */
    public void setEnabled(boolean enabled) {
        this.iconView.setEnabled(enabled);
        this.view.setEnabled(enabled);
    }
}
