/*
 * Item click listener the recommended-app screen attaches to its list, holding that screen; its
 * handler performs no action for a tapped row.
 */
package com.elremex.colorfulhealth.ui.more;

import android.view.View;
import android.widget.AdapterView;

class AppItemClickListener implements AdapterView.OnItemClickListener {

    final AppReCommendUI appUI;

    AppItemClickListener(AppReCommendUI appUI) {
        this.appUI = appUI;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
