/*
 * A single row in the baby list that shows one baby's name, address, gender, birthday and reminder
 * period, and acts as a Checkable item. The adapter calls bind to fill the text fields, then
 * setChecked to mark the default baby. The checked state highlights the row and shows the default
 * label, so these two visual cues always change together with the flag.
 */
package com.elremex.colorfulhealth.ui.baby;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elremex.chwp.util.StringUtils;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.entity.BabyInfo;
import com.elremex.colorfulhealth.entity.ZoneInfo;
import com.elremex.colorfulhealth.manager.ZoneManager;

/**
 * Each label is built from a format string in resources, and null values become empty text.
 */
class BabyItemView extends LinearLayout implements Checkable {

    boolean checked;
    private TextView nameView, genderView, cityView;
    private TextView birthdayView, periodView, defaultView;
    private String[] genders;
    final BabyListUI ui;

    View  contentView;

    public BabyItemView(BabyListUI ui, Context context) {
        super(context);
        this.ui = ui;
        // Loaded once per row; the baby's gender value is used as an index into this array.
        genders = context.getResources().getStringArray(R.array.gender_list);
        initViews();
    }

    public void initViews() {
        // With this row as the root, the layout is attached to it, and inflate returns the root,
        // so contentView is this row.
        contentView = View.inflate(getContext(), R.layout.item_baby_list, this);
        nameView = (TextView) findViewById(R.id.name);
        genderView = (TextView) findViewById(R.id.gender_tv);
        cityView = (TextView) findViewById(R.id.city_tv);
        birthdayView = (TextView) findViewById(R.id.birthday_tv);
        periodView = (TextView) findViewById(R.id.period_tv);
        defaultView = (TextView) findViewById(R.id.default_tv);
    }


    public void bind(BabyInfo info) {
        nameView.setText(ui.getString(R.string.baby_info_name_,
                StringUtils.nullToEmpty(info.getName())));

        // When no zone matches the district id, the address falls back to empty text.
        ZoneInfo zone = ZoneManager.getInstance().getZone(info.getDistrictId());
        cityView.setText(ui.getString(R.string.baby_info_addr_,
                StringUtils.nullToEmpty(zone == null ? "" : zone.toString())));

        // getGender() is used directly as an index, so it must fall inside gender_list.
        genderView.setText(ui.getString(R.string.baby_info_gender_,
                StringUtils.nullToEmpty(genders[info.getGender()])));

        birthdayView.setText(ui.getString(R.string.baby_info_birthday_,
                StringUtils.nullToEmpty(info.getBirthday())));

        periodView.setText(ui.getString(R.string.baby_info_period_,
                StringUtils.nullToEmpty("" + info.getPreact_remind())));
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    @SuppressLint("NewApi")
    public void setChecked(boolean checked) {
        // The activated state and the default label's visibility both follow the flag, so a
        // checked row is highlighted and labelled as default.
        contentView.setActivated(checked);
        defaultView.setVisibility(checked ? View.VISIBLE : View.GONE);
        this.checked = checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
