/*
 * Detail screen for one vaccine dose. It is opened through start, and saving an alarm writes the
 * dose's alarm time to the local database and then registers a reminder through NotifyManager.
 */
package com.elremex.colorfulhealth.ui.baby;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.entity.UserVaccineDose;
import com.elremex.colorfulhealth.manager.AppManager;
import com.elremex.colorfulhealth.manager.NotifyManager;

public class BabyCareDetailUI extends BaseVaccineDoseAct
{

    public static void start(Context context, UserVaccineDose vaccineDose)
    {
        Intent intent = new Intent(context, BabyCareDetailUI.class);
        intent.putExtra("KEY_DATA", vaccineDose);
        // Starting from an Activity uses request code 106. BabyCareUI reloads its doses from the
        // database when that code returns RESULT_OK. Any other Context starts the screen with no
        // result.
        if (context instanceof Activity)
        {
            ((Activity) context).startActivityForResult(intent, 106);
        } else
        {
            context.startActivity(intent);
        }
    }

    @Override
    protected void saveAlarmTime()
    {
        // /////更新数据库
        ContentValues values = new ContentValues();
        // Only the alarm_time column is updated, keyed by the dose id. The reminder is then added
        // from the same dose object.
        values.put("alarm_time", dose.getAlarmTime());
        AppManager.getInstance().getDatabase().getVaccineDoseDao()
                .updateByDoseId(dose.getDoseId(), values);
        NotifyManager.getInstance().addBabyCareNotify(dose);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout is set before the header bar and views are set up, since those steps work on
        // views from this layout.
        setContentView(R.layout.baby_care_details);
        getHeaderBar();
        populateViews();
        initAlarmView();
    }

}
