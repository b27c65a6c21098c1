/*
 * Lists a user's vaccine doses with planned date, name and target group. Each dose is marked done
 * or pending by comparing the planned date with the current time.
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

public class VaccineAdapter extends BaseListAdapter<UserVaccineDose> {
    /**
     * Parses planned dates written as year-month-day digits separated by hyphens; the instance is
     * static, so every VaccineAdapter shares it.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public VaccineAdapter(Context context, List<UserVaccineDose> doses) {
        super(context, doses);
    }

    @Override
    public View newView(Context context, UserVaccineDose userVaccineDose, ViewGroup parent) {
        View result = LayoutInflater.from(context).inflate(R.layout.vaccine_item, null);
        VaccineViewHolder viewHolder = new VaccineViewHolder(this, result);

        result.setTag(viewHolder);

        return result;
    }

    @Override
    public void bindView(View itemV, Context context, UserVaccineDose userVaccineDose, int position) {
        VaccineViewHolder viewHolder = (VaccineViewHolder) itemV.getTag();

        viewHolder.dateText.setText(userVaccineDose.getInjectPlayTime());
        viewHolder.nameText.setText(userVaccineDose.getVaccinName());
        viewHolder.recommendText.setText(userVaccineDose.getFitPeople());

        Date date = null;

        // A date that does not parse leaves date null, so the row falls through to the pending
        // label.
        try {
            date = dateFormat.parse(userVaccineDose.getInjectPlayTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A date strictly before now counts as done. A date parses to midnight, so a dose planned
        // for today already shows 已检查 once the day has begun.
        if (date != null && date.before(new Date())) {
            viewHolder.statusText.setText("已检查");
        } else {
            viewHolder.statusText.setText("未检查");
        }
    }
}
