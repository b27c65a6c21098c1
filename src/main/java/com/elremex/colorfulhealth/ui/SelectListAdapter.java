/*
 * List adapter of plain strings for the select screen. Each row uses the item_select layout with
 * one text and a background chosen at construction. Filtering is delegated to the owning screen's
 * filterItems.
 */
package com.elremex.colorfulhealth.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.adapter.BaseListAdapter;

import java.util.List;

public class SelectListAdapter extends BaseListAdapter<String>
{
    final BaseSelectAct selectAct;
    private int backgroundRes;

    public SelectListAdapter(BaseSelectAct baseSelectAct, Context context,
            int backgroundRes)
    {
        super(context);
        selectAct = baseSelectAct;
        this.backgroundRes = backgroundRes;
    }

    @Override
    public View newView(Context mContext, String item, ViewGroup parent)
    {
        // Inflating with a null parent means the row root gets no layout params from the list.
        return LayoutInflater.from(mContext).inflate(R.layout.item_select,
                null);
    }

    @Override
    public List<String> filterItems(CharSequence prefix, List<String> items)
    {
        // The screen decides which items match the typed prefix, so the match rule can change
        // without touching this adapter.
        return selectAct.filterItems(prefix, items);
    }

    @Override
    public void bindView(View view, Context context, String item, int index)
    {
        TextView tv = (TextView) view.findViewById(R.id.text);
        // The background is set on every bind, so each row gets the same resource whatever it
        // showed before.
        view.setBackgroundResource(backgroundRes);
        tv.setText(item);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids equal positions, so the id passed to the item click handlers is the row index.
        return position;
    }

}
