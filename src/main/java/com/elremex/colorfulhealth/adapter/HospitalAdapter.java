/*
 * Lists hospitals with a cover image, name and level. Each row is created once with a
 * HospitalViewHolder tag and rebound whenever it is reused.
 */
package com.elremex.colorfulhealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.entity.HospitalInfo;
import com.elremex.colorfulhealth.manager.AvatarLoader;

import java.util.List;

public class HospitalAdapter extends BaseListAdapter<HospitalInfo> {

    public HospitalAdapter(Context context, List<HospitalInfo> hospitalInfos) {
        super(context, hospitalInfos);
    }

    @Override
    public View newView(Context context, HospitalInfo hospitalInfo, ViewGroup parent) {
        View result = LayoutInflater.from(context).inflate(R.layout.item_hospital_list, null);

        result.setTag(new HospitalViewHolder(this, result));

        return result;
    }

    @Override
    public void bindView(final View item, Context context, HospitalInfo hospitalInfo, int pos) {
        HospitalViewHolder viewHolder = (HospitalViewHolder) item.getTag();

        // AvatarLoader.buildCoverUrl turns the icon name into a URL, which is loaded into the
        // row's image view. Because rows are recycled, every bind starts a load for the hospital
        // currently shown.
        AvatarLoader.getInstance().displayImage(AvatarLoader.buildCoverUrl(hospitalInfo.getIconName()), viewHolder.iconView);
        viewHolder.nameText.setText(hospitalInfo.getName());
        viewHolder.levelText.setText(hospitalInfo.getLevel());
    }
}
