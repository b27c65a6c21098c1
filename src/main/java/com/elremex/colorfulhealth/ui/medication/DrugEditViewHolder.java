/*
 * Finds each child view of the drug edit form once from the inflated layout and keeps it in a
 * field. DrugEditView and its listeners then reach the widgets directly without calling
 * findViewById again.
 */
package com.elremex.colorfulhealth.ui.medication;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elremex.colorfulhealth.R;

/**
 * 用药之编辑的控件容器
 */
public class DrugEditViewHolder {
    EditText drugNameEdit;
    /**
     * Shows the number of doses per day, which is set from a choice dialog and not typed.
     */
    TextView times1dayView;
    LinearLayout intervalTimesLayout;
    EditText number1timesEdit;
    RadioGroup intervalWayGroup;
    EditText intervalEdit;
    TextView startDayView;
    EditText lastDaysEdit;
    /**
     * Holds the interval input; it is made visible only when the fixed-interval way is chosen.
     */
    View intervalLayout;

    public DrugEditViewHolder(View root) {
        drugNameEdit = (EditText) root.findViewById(R.id.view_tool_drug_notice_et_drugname);
        number1timesEdit = (EditText) root.findViewById(R.id.view_tool_drug_notice_et_number1times);
        times1dayView = (TextView) root.findViewById(R.id.view_tool_drug_notice_et_times1day);
        intervalWayGroup = (RadioGroup) root.findViewById(R.id.view_tool_drug_notice_rg_interval);
        startDayView = (TextView) root.findViewById(R.id.view_tool_drug_notice_tv_startday);
        lastDaysEdit = (EditText) root.findViewById(R.id.view_tool_drug_notice_et_lastdays);
        intervalLayout = root.findViewById(R.id.view_tool_drug_notice_layout_interval);
        // Container that fillIntervalTimes fills with one view per dose time.
        intervalTimesLayout = (LinearLayout) root.findViewById(R.id.view_tool_drug_notice_layout_interval_time);
        intervalEdit = (EditText) root.findViewById(R.id.view_tool_drug_notice_et_interval);
    }
}
