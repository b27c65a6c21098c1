/*
 * Supplies baby list rows: each row is a new BabyItemView, and binding fills its fields and marks
 * it checked when the baby is the default one.
 */
package com.elremex.colorfulhealth.ui.baby;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elremex.colorfulhealth.adapter.BaseListAdapter;
import com.elremex.colorfulhealth.entity.BabyInfo;

class BabyListAdapter extends BaseListAdapter<BabyInfo> {
    final BabyListUI ui;

    public BabyListAdapter(BabyListUI ui, Context context) {
        super(context);
        this.ui = ui;
    }

    @Override
    public View newView(Context context, BabyInfo data, ViewGroup parent) {
        // Every call builds a fresh row view that keeps a reference to the list screen for its
        // format strings.
        return new BabyItemView(ui, context);
    }

    @Override
    public void bindView(View view, Context context, BabyInfo data, int position) {
        BabyItemView itemView = (BabyItemView) view;
        itemView.bind(data);
        // Only isDefault equal to 1 counts as checked; any other value clears the highlight and
        // hides the label, which matters when a recycled row shows a different baby.
        itemView.setChecked(data.getIsDefault() == 1);
    }
}
