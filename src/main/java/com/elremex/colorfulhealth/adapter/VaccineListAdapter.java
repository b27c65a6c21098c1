/*
 * Adapts UserVaccineDose items to vaccine_item rows, using the same tag-held holder pattern as the
 * other list adapters. newView stores a VaccineListViewHolder, and bindView fills the name, the
 * scheduled day, the suited-people text and a status text.
 */
package com.elremex.colorfulhealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.entity.UserVaccineDose;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class VaccineListAdapter extends BaseListAdapter<UserVaccineDose> {

    /**
     * Shared by all instances. The pattern matches the day part of getInjectPlayTime, and any text
     * after the day is ignored because DateFormat.parse need not consume the whole string.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd");

    public VaccineListAdapter(Context context, List<UserVaccineDose> items) {
        super(context, items);
    }

    @Override
    public void bindView(View convertView, Context context, UserVaccineDose item, int position) {
        VaccineListViewHolder holder = (VaccineListViewHolder) convertView.getTag();
        holder.dateView.setText(item.getInjectPlayTime());
        holder.nameView.setText(item.getVaccinName());
        holder.recommendView.setText(item.getFitPeople());
        // Null after a ParseException, which sends the row to the not-vaccinated status.
        Date date = null;
        try {
            date = dateFormat.parse(item.getInjectPlayTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Compared with the current time on every bind. A day before today shows 已接种, and so does
        // today itself, since the parsed value is that day's midnight; anything else shows 未接种.
        if (date != null && date.before(new Date())) {
            holder.statusView.setText("已接种");
        } else {
            holder.statusView.setText("未接种");
        }
    }

    @Override
    public View newView(Context context, UserVaccineDose item, ViewGroup container) {
        View convertView = LayoutInflater.from(context).inflate(
                R.layout.vaccine_item, null);
        convertView.setTag(new VaccineListViewHolder(this, convertView));
        return convertView;
    }

}
