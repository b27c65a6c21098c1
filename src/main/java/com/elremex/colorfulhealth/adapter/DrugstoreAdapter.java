/*
 * Lists drugstores with name, address, phone and description. Each row is inflated once with a
 * cached DrugstoreViewHolder, and search works through the inherited filter.
 */
package com.elremex.colorfulhealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.entity.DrugstoreInfo;

import java.util.ArrayList;
import java.util.List;

public class DrugstoreAdapter extends BaseListAdapter<DrugstoreInfo> {

    public DrugstoreAdapter(Context context, List<DrugstoreInfo> drugstores) {
        super(context, drugstores);
    }

    @Override
    public View newView(Context context, DrugstoreInfo drugstoreInfo, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_drugstore_list, null);

        view.setTag(new DrugstoreViewHolder(this, view));
        return view;
    }

    @Override
    public List<DrugstoreInfo> filterItems(CharSequence filterPattern, List<DrugstoreInfo> items) {
        // A store matches when its name, description or address contains the pattern,
        // case-sensitively. Pattern "North" keeps a store whose address holds "North Road" even if
        // its name does not. The checks short-circuit, so each store is added at most once.
        List<DrugstoreInfo> result = new ArrayList<>();

        for (DrugstoreInfo item : items) {
            if (item.getName().contains(filterPattern) ||
                    item.getDescription().contains(filterPattern) ||
                    item.getAddress().contains(filterPattern))
                result.add(item);
        }
        return result;
    }

    @Override
    public void bindView(View item, Context context, DrugstoreInfo drugstoreInfo, int pos) {
        DrugstoreViewHolder viewHolder = (DrugstoreViewHolder) item.getTag();

        viewHolder.nameText.setText(drugstoreInfo.getName());
        // Address and phone get Chinese labels; name and description are shown bare.
        viewHolder.addressText.setText("地址：" + drugstoreInfo.getAddress());
        viewHolder.phoneText.setText("电话：" + drugstoreInfo.getPhone());
        viewHolder.descriptionText.setText(drugstoreInfo.getDescription());
    }

}
