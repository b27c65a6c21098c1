/*
 * Adapts UserVaccineDose items to rows of the pregnant_item layout. newView stores a
 * PregnancyVaccineViewHolder in the row's tag, and bindView reads it back. It shows the dose name,
 * its scheduled day and a status text chosen by comparing that day with the current time.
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

public class PregnancyVaccineAdapter extends BaseListAdapter<UserVaccineDose> {

    /**
     * Static, so one formatter serves every instance; it reads the day as year-month-day.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd");

    public PregnancyVaccineAdapter(Context context, List<UserVaccineDose> items) {
        super(context, items);

    }

    @Override
    public void bindView(View convertView, Context context,
                         UserVaccineDose item, int position) {
        PregnancyVaccineViewHolder holder = (PregnancyVaccineViewHolder) convertView.getTag();
        holder.dateView.setText(item.getInjectPlayTime());
        holder.nameView.setText(item.getVaccinName());

        // Stays null when parsing fails. The exception is only printed, so a bad value falls
        // through to the not-yet status below.
        Date date = null;
        try {
            date = dateFormat.parse(item.getInjectPlayTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The parsed value is midnight at the start of that day, so a dose scheduled for today
        // already counts as before now. A future or unparseable day shows 未检查.
        if (date != null && date.before(new Date())) {
            holder.statusView.setText("已检查");
        } else {
            holder.statusView.setText("未检查");
        }
    }

    @Override
    public View newView(Context context, UserVaccineDose item, ViewGroup container) {

        View convertView = LayoutInflater.from(context).inflate(
                R.layout.pregnant_item, null);
        convertView.setTag(new PregnancyVaccineViewHolder(this, convertView));
        return convertView;
    }

}
