/*
 * Adapts a list of DoctorInfo items to list rows. newView inflates the row layout and stores a
 * DoctorListViewHolder in the view's tag. bindView reads that holder back and fills the avatar,
 * name, level and hospital from one item, so bindView works only on views that newView created.
 */
package com.elremex.colorfulhealth.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.entity.DoctorInfo;
import com.elremex.colorfulhealth.manager.AvatarLoader;

import java.util.List;

public class DoctorListAdapter extends BaseListAdapter<DoctorInfo> {

    public DoctorListAdapter(Context context, List<DoctorInfo> items) {
        super(context, items);
    }

    @Override
    public void bindView(View convertView, Context context, DoctorInfo item, int position) {

        DoctorListViewHolder holder = (DoctorListViewHolder) convertView.getTag();
        // The avatar path from the item is first turned into a thumbnail URL, then the shared
        // loader puts that image into the row's image view.
        AvatarLoader.getInstance().displayImage(AvatarLoader.buildThumbnailUrl(item.getAvater()), holder.avatarView);
        holder.nameView.setText(item.getName());
        holder.levelView.setText(item.getLevel());
        // A null or empty hospital name blanks the field explicitly.
        if (TextUtils.isEmpty(item.getHospitalName())) {
            holder.hospitalView.setText("");
        } else {
            holder.hospitalView.setText(item.getHospitalName());
        }
    }

    @Override
    public View newView(Context context, DoctorInfo item, ViewGroup container) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_doctor_list, null);
        DoctorListViewHolder holder = new DoctorListViewHolder(this, convertView);
        convertView.setTag(holder);
        return convertView;
    }

}
