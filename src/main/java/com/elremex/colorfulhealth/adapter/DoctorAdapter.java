/*
 * Lists doctors. newView inflates a row and caches its child views in a DoctorViewHolder tag, and
 * bindView fills them from a DoctorInfo. filterItems lets the inherited filter keep only the
 * doctors whose name contains the typed text.
 */
package com.elremex.colorfulhealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.entity.DoctorInfo;
import com.elremex.colorfulhealth.util.text.TextFormatter;
import com.elremex.colorfulhealth.manager.AvatarLoader;

import java.util.ArrayList;
import java.util.List;

public class DoctorAdapter extends BaseListAdapter<DoctorInfo> {

    public DoctorAdapter(Context context, List<DoctorInfo> doctors) {
        super(context, doctors);
    }

    @Override
    public View newView(Context context, DoctorInfo doctorInfo, ViewGroup parent) {
        // Inflated without a parent, so the row is not attached here; the list attaches it when
        // getView returns it.
        View result = LayoutInflater.from(context).inflate(R.layout.item_doctor_list, null);

        result.setTag(new DoctorViewHolder(this, result));
        return result;
    }

    @Override
    public List<DoctorInfo> filterItems(CharSequence filterPattern, List<DoctorInfo> items) {
        // A new list is built rather than editing items, because items is the base list that later
        // filters start from. Matching is a case-sensitive substring test: pattern "Li" keeps "Li
        // Ming" but not "li ming".
        List<DoctorInfo> result = new ArrayList<>();

        for (DoctorInfo item : items) {
            if (item.getName().contains(filterPattern))
                result.add(item);
        }

        return result;
    }

    @Override
    public void bindView(View item, Context context, DoctorInfo doctorInfo, int pos) {
        // newView set this tag, so every recycled row already carries its holder.
        DoctorViewHolder viewHolder = (DoctorViewHolder) item.getTag();

        AvatarLoader.getInstance().displayDefaultAvatar(doctorInfo.getAvater(), viewHolder.iconView);
        viewHolder.nameText.setText(doctorInfo.getName());
        // Level, hospital and skill pass through TextFormatter before display; the name is shown
        // as it is.
        viewHolder.levelText.setText(TextFormatter.format(doctorInfo.getLevel()));
        viewHolder.hospitalText.setText(TextFormatter.format(doctorInfo.getHospitalName()));
        viewHolder.skillText.setText("擅长：" + TextFormatter.format(doctorInfo.getSpecialSkill()));
    }
}
