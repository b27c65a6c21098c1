/*
 * Custom view that edits one drug's notify record: its name, doses per day, amount per dose,
 * number of days, start day and the list of daily dose times. Listeners in the same package write
 * each choice back into notifyInfo and rebuild the time list through buildIntervalTimes.
 * collectInput then copies the typed fields into notifyInfo and checks each one. setBaseActivity
 * must be called before validation, toasts or the time picker are used, and setNotifyInfo must be
 * given a record before any listener fires, because the listeners write into it.
 */
package com.elremex.colorfulhealth.ui.medication;

import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.util.text.TextFormatter;
import com.elremex.colorfulhealth.entity.DrugNotifyInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 编辑药品中的部分模块
 */
public class DrugEditView extends LinearLayout {

    /**
     * Used for input checks, toasts and the time picker; it stays null until setBaseActivity is
     * called.
     */
    BaseActivity activity;
    DrugNotifyInfo notifyInfo;
    /**
     * Pads to two digits, so hour 8 is shown as "08".
     */
    DecimalFormat timeFormat;
    String[] startDays;
    /**
     * Current dose times as "HH:mm" strings, one per dose; each index matches the tag of the
     * TextView that shows it.
     */
    ArrayList<String> intervalTimes;
    DrugEditViewHolder viewHolder;
    /**
     * Kept in a field so setNotifyInfo can detach it and attach it again.
     */
    private RadioGroup.OnCheckedChangeListener wayListener;

    public DrugEditView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Builds time1day dose times that start at startTime and are spaced intervalTime hours apart,
     * then redraws them. For example, start 8, three doses and interval 4 give 08:00, 12:00 and
     * 16:00. Any hour of 24 or more becomes 23:59, so start 8, interval 9 and three doses give
     * 08:00, 17:00 and 23:59.
     */
    final void buildIntervalTimes(LinearLayout layout, int startTime, int time1day, int intervalTime) {
        if (intervalTimes == null) intervalTimes = new ArrayList<>();
        intervalTimes.clear();
        for (int i = 0; i < time1day; i++) {
            StringBuffer sb = new StringBuffer();
            int time = startTime + i * intervalTime;
            if (time < 24) {
                sb.append(timeFormat.format(time));
                sb.append(":00");
            } else { //后几个时间默认为23:59
                sb.append("23:59");
            }
            intervalTimes.add(sb.toString());
        }
        fillIntervalTimes(layout, intervalTimes);
    }

    /**
     * Replaces every child with one clickable TextView per time. The position is stored as the tag
     * so that a newly picked time can be written back to the same list slot.
     */
    private void fillIntervalTimes(LinearLayout layout, ArrayList<String> times) {
        layout.removeAllViews();
        for (int i = 0; i < times.size(); i++) {
            TextView tv = (TextView) inflate(getContext(), R.layout.view_tool_drug_notice_add_interval_time_layout, null);
            tv.setTag(i);
            tv.setText(times.get(i));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params.leftMargin = 20;
            tv.setOnClickListener(new TimeViewClickListener(this));
            layout.addView(tv, params);
        }
    }

    private void initViews() {
        timeFormat = new DecimalFormat("00");

        View root = inflate(getContext(), R.layout.view_tool_drug_notice_add_layout, this);
        viewHolder = new DrugEditViewHolder(root);

        //初始化起始日期
        startDays = getContext().getResources().getStringArray(R.array.start_day);

        // Doses per day are chosen from a dialog and are not typed.
        viewHolder.times1dayView.setOnClickListener(new TimesPerDayClickListener(this));
        //配置用药间隔
        bindWayListener();

        viewHolder.startDayView.setOnClickListener(new StartDayClickListener(this));
        // The typed interval rebuilds the dose times as it changes.
        viewHolder.intervalEdit.addTextChangedListener(new IntervalTextWatcher(this));
    }

    private void bindWayListener() {
        wayListener = new IntervalWayListener(this);
        viewHolder.intervalWayGroup.setOnCheckedChangeListener(wayListener);
    }

    /**
     * 显示时间选择器
     */
    void pickTime(TextView tv) {
        // The text must contain a colon, as the built times do; the hour comes before the colon
        // and the minute after it.
        String time = tv.getText().toString();
        int hour = Integer.parseInt(time.substring(0, time.indexOf(":")));
        int minute = Integer.parseInt(time.substring(time.indexOf(":") + 1));
        // Opens a 24-hour picker at the current value, and TimeSetListener writes the chosen time
        // back.
        TimePickerDialog timePickerDialog = new TimePickerDialog(activity,
                new TimeSetListener(this, tv), hour, minute, true);
        timePickerDialog.show();
    }

    /**
     * Copies the form into notifyInfo and returns false at the first empty field. The start day is
     * only checked here, because StartDayChoiceCallback already stores its index.
     */
    public boolean collectInput() {
        //drugname
        if (!validateField(viewHolder.drugNameEdit.getText())) return false;
        notifyInfo.setDrugname(viewHolder.drugNameEdit.getText().toString());
        //times1day
        if (!validateField(viewHolder.times1dayView.getText())) return false;
        notifyInfo.setTimes1day(Integer.parseInt(viewHolder.times1dayView.getText().toString()));
        //number1times
        if (!validateField(viewHolder.number1timesEdit.getText())) return false;
        notifyInfo.setNumber1times(Integer.parseInt(viewHolder.number1timesEdit.getText().toString()));
        //lastday
        if (!validateField(viewHolder.lastDaysEdit.getText())) return false;
        notifyInfo.setLastdays(Integer.parseInt(viewHolder.lastDaysEdit.getText().toString()));
        //start day

        if (!validateField(viewHolder.startDayView.getText())) return false;
        if (intervalTimes != null) {
            StringBuffer sb = new StringBuffer();
            for (String time : intervalTimes) {
                // A comma goes before each time and substring(1) removes the first one, so
                // ["08:00","16:00"] becomes "08:00,16:00".
                sb.append(",");
                sb.append(time);
            }
            notifyInfo.setNotityDates(sb.substring(1));
        }
        // This fails when no times were built and the record had none stored.
        return validateField(notifyInfo.getNotityDates());
    }


    /**
     * Passes the field to the activity's checkInput with a message that names the drug, and
     * returns its answer.
     */
    boolean validateField(CharSequence sequence) {
        return activity.checkInput(sequence, TextFormatter.format(viewHolder.drugNameEdit.getText()) + " 药品信息不完整");
    }

    public BaseActivity getBaseActivity() {
        return activity;
    }

    public DrugNotifyInfo getNotifyInfo() {
        return notifyInfo;
    }

    public void setBaseActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public void setNotifyInfo(DrugNotifyInfo notifyInfo) {
        // Setting the same record again does nothing, and null only clears the reference without
        // touching the widgets.
        if (this.notifyInfo == notifyInfo) return;
        this.notifyInfo = notifyInfo;
        if (notifyInfo == null) return;
        viewHolder.drugNameEdit.setText(TextFormatter.format(notifyInfo.getDrugname()));
        viewHolder.times1dayView.setText(TextFormatter.format(notifyInfo.getTimes1day()));
        viewHolder.number1timesEdit.setText(TextFormatter.format(notifyInfo.getNumber1times()));
        viewHolder.lastDaysEdit.setText(TextFormatter.format(notifyInfo.getLastdays()));
        if (notifyInfo.getTimes1day() > 0) {
            // The listener is detached while the saved way is checked, so restoring a record does
            // not rebuild default times over the saved ones.
            viewHolder.intervalWayGroup.setOnCheckedChangeListener(null);
            // Way 1 spreads the doses over the day, and way 2 uses a typed interval, so it also
            // shows and fills the interval field.
            if (notifyInfo.getIntervalWay() == 1) {
                viewHolder.intervalWayGroup.check(R.id.view_tool_drug_notice_rb_after);
            } else if (notifyInfo.getIntervalWay() == 2) {
                viewHolder.intervalWayGroup.check(R.id.view_tool_drug_notice_rb_interval);
                viewHolder.intervalLayout.setVisibility(View.VISIBLE);
                viewHolder.intervalEdit.setText(String.valueOf(notifyInfo.getInterval()));
            }
            viewHolder.intervalWayGroup.setOnCheckedChangeListener(wayListener);
            // Saved times are split on commas and shown as they were stored.
            if (notifyInfo.getNotityDates() != null) {
                String[] times = notifyInfo.getNotityDates().split(",");
                List<String> list = Arrays.asList(times);
                if (intervalTimes == null) intervalTimes = new ArrayList<String>();
                intervalTimes.clear();
                intervalTimes.addAll(list);
                fillIntervalTimes(viewHolder.intervalTimesLayout, intervalTimes);
            }
        }
        // begin is used as an index into the start_day array, so it must lie inside that array's
        // bounds.
        viewHolder.startDayView.setText(startDays[this.notifyInfo.getBegin()]);
    }
}
