/*
 * Vaccine dose detail screen built on BaseVaccineDoseAct. start opens it with a dose, onCreate
 * fills the views and the alarm control, and saveAlarmTime writes the alarm time to the local
 * database by dose id and registers a vaccination notification.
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

/**
 * 宝宝疫苗详情页面
 */
public class VaccinationDetailUI extends BaseVaccineDoseAct {

	public static void start(Context context, UserVaccineDose dose) {
		Intent intent = new Intent(context, VaccinationDetailUI.class);
		intent.putExtra("KEY_DATA", dose);
		// From an Activity it opens with request code 106, which VaccinationUI answers by
		// reloading doses from the database; other contexts start it without a result.
		if(context instanceof Activity) {
			((Activity)context).startActivityForResult(intent, 106);
		} else {
			context.startActivity(intent);
		}
	}

	@Override
	protected void saveAlarmTime() {
		// Only the alarm_time column is updated, so dose.getAlarmTime() must already hold the new
		// value.
		ContentValues values = new ContentValues();
		values.put("alarm_time", dose.getAlarmTime());
		AppManager.getInstance().getDatabase().getVaccineDoseDao()
				.updateByDoseId(dose.getDoseId(), values);

		NotifyManager.getInstance().addVaccinationNotify(dose);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vaccine_details);
		getHeaderBar();
		populateViews();
		initAlarmView();
	}

}
