/*
 * Base activity for a vaccine dose detail screen. populateViews reads a UserVaccineDose from the
 * "KEY_DATA" extra and fills the text views. initAlarmView shows the dose's alarm time and wires
 * the icon to a date picker. onBackPressed asks to save while alarmChanged is true. Subclasses
 * call populateViews before initAlarmView, since the latter reads dose, and override saveAlarmTime
 * to persist the change.
 */
package com.elremex.colorfulhealth.ui.baby;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.elremex.chwp.util.DateUtils;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.dialog.DialogUtils;
import com.elremex.colorfulhealth.util.inject.ViewInject;
import com.elremex.colorfulhealth.entity.UserVaccineDose;

import java.util.Calendar;
import java.util.Date;

/**
 * 疫苗详情基础页面
 */
public class BaseVaccineDoseAct extends BaseActivity {

    @ViewInject(id = R.id.specification)
    protected TextView vaccineNameView;

    @ViewInject(id = R.id.specific_vaccine_time)
    protected TextView injectTimeView;

    @ViewInject(id = R.id.vaccine_first_detail)
    protected TextView firstDetailView;

    @ViewInject(id = R.id.vaccine_second_detail)
    protected TextView secondDetailView;

    @ViewInject(id = R.id.vaccine_third_detail)
    protected TextView thirdDetailView;

    @ViewInject(id = R.id.tv_tip)
    protected TextView tipView;

    @ViewInject(id = R.id.vaccine_alarm_date)
    TextView alarmDateView;
    @ViewInject(id = R.id.vaccine_alarm_date_icon)
    private ImageView alarmDateIconView;
    /**
     * Rebuilt on every showAlarmPicker call from the dose's stored alarm time, and passed to the
     * date picker.
     */
    protected Calendar alarmCalendar;
    /**
     * Package-private flag read by onBackPressed; while it is true, leaving the screen shows a
     * save prompt instead of closing.
     */
    boolean alarmChanged;

    protected UserVaccineDose dose;

    /**
     * Does nothing here; VaccinationDetailUI overrides it to write the alarm time to the database
     * and schedule a notification.
     */
    protected void saveAlarmTime() {
    }

    protected void populateViews(){
        dose = (UserVaccineDose) getIntent().getSerializableExtra("KEY_DATA");
        // Without a dose extra, every view keeps its layout text and dose stays null.
        if(dose != null) {
            vaccineNameView.setText(dose.getVaccinName());
            injectTimeView.setText(dose.getInjectPlayTime());
            // A null or empty field is shown as an empty string.
            firstDetailView.setText(TextUtils.isEmpty(dose.getSecName())?"":dose.getSecName());
            secondDetailView.setText(TextUtils.isEmpty(dose.getPreventIlness())?"":dose.getPreventIlness());
            thirdDetailView.setText(TextUtils.isEmpty(dose.getFitPeople())?"":dose.getFitPeople());
            tipView.setText(TextUtils.isEmpty(dose.getTaboo())?"":dose.getTaboo());
        }
    }

    /**
     * Precondition: dose is non-null, which requires that populateViews has already run with a
     * dose extra.
     */
    protected void initAlarmView() {
        alarmDateView.setText(dose.getAlarmTime());
        alarmDateIconView.setOnClickListener(new AlarmDateClickListener(this));
    }

    void showAlarmPicker() {
        alarmCalendar = Calendar.getInstance();
        Date date = DateUtils.parseDate(dose.getAlarmTime());
        alarmCalendar.setTime(date);
        DialogUtils.showDatePickerFromCalendar(currentActivity, "选择提醒时间", alarmCalendar, true, null, new VaccineDoseDateSetListener(this)) ;
    }

    @Override
    public void onBackPressed() {
        // The prompt says the reminder time was changed and asks whether to save;
        // AlarmSaveCallback handles the answer.
        if(alarmChanged) {
            DialogUtils.showConfirmDialog(currentActivity, "", null, null,
                    "提醒时间已修改时候保存？", new AlarmSaveCallback(this));
        } else {
            super.onBackPressed();
        }
    }
}
