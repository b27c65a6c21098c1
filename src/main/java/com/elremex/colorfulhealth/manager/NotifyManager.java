/*
 * Stores reminder rows in the notify table and keeps a wake-up alarm set for the earliest upcoming
 * one. The add methods save rows, either at each listed time on each day of a drug course or at
 * noon on a dose's date, then re-arm. dispatchNotify re-arms for the next row and then acts on the
 * given one by type: an SMS or reminder screen for drugs, and a NotificationHelper notification
 * for the other three.
 */
package com.elremex.colorfulhealth.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.Log;

import com.elremex.colorfulhealth.app.CHApplication;
import com.elremex.colorfulhealth.app.DrugAlarmReceiver;
import com.elremex.colorfulhealth.base.LibraryAdapter;
import com.elremex.colorfulhealth.entity.CHNotifyInfo;
import com.elremex.colorfulhealth.entity.DrugNotifyInfo;
import com.elremex.colorfulhealth.entity.UserVaccineDose;
import com.elremex.colorfulhealth.ui.medication.DrugNotifyUI;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NotifyManager
{
	private static NotifyManager instance = null;
	
	/**
	 * Shared parser for dose alarm dates, which carry a day but no time of day.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	private NotifyManager()
	{
		AppManager.getInstance().initDatabase(CHApplication.getContext());
	}

	public static NotifyManager getInstance()
	{
		if (instance == null)
		{
			instance = new NotifyManager();
		}

		return instance;
	}

	public static void scheduleNextDrugAlarm() {

		// Only one alarm is set per call, for the row that findNextAfter returns for the current
		// time. The add methods and dispatchNotify call this again to move on.
		CHNotifyInfo info = AppManager.getInstance().getDatabase().getNotifyDao()
				.findNextAfter(Calendar.getInstance().getTimeInMillis());

		if (info != null) {
			Intent intent = new Intent("ch.alerm.action.drugnotify");
			// 显式交给清单中的提醒接收者
			intent.setClass(CHApplication.getContext(), DrugAlarmReceiver.class);
			intent.putExtra("KEY_DATA", info);

			// The data Uri holds the type and source id, and Intent matching compares data. So
			// each type and source pair gets its own PendingIntent, and a new alarm for the same
			// pair replaces the old one.
			Uri.Builder builder = new Uri.Builder();
			builder.scheme("ch");
			builder.authority("ch.alerm.action.drugnotify");
			builder.appendPath("drug");
			builder.appendQueryParameter("type", info.getType() + "");
			builder.appendQueryParameter("src", info.getSrcId() + "");

			Uri uri = builder.build();

			intent.setData(builder.build());

			LibraryAdapter.log(" 添加通知    " + info.toString() + " url " + uri.toString());

			PendingIntent sender = PendingIntent.getBroadcast(CHApplication.getContext(), 0, intent,
					0);

			AlarmManager am;
			am = (AlarmManager) CHApplication.getContext().getSystemService(
					Context.ALARM_SERVICE);

			// RTC_WAKEUP fires at the wall-clock time that getNotifyDate gives in epoch
			// milliseconds, waking the device if needed.
			am.set(AlarmManager.RTC_WAKEUP, info.getNotifyDate(), sender); // 一次性提醒

		}
	}
	
	private void dispatchDrugNotify(Context context, CHNotifyInfo info) {

		// For drug rows the source id is the drug id, because addDrugNotifies sets it from
		// getDrugid.
		DrugNotifyInfo drugInfo = AppManager.getInstance().getDatabase().getDrugNotifyDao()
				.getById(info.getSrcId());

		if (drugInfo == null) {
			LibraryAdapter.log("NotifyManager", "  药品不存在或 ");
		} else {

			if (!drugInfo.isOpened()) {
				LibraryAdapter.log("NotifyManager", "  提醒已经关闭 ");
			} else {
				// SMS flag 1 sends the stored text to getSmsto. Any other value opens the reminder
				// screen instead.
				if (drugInfo.getSmsIsopened() == 1) {
					// 发送短信
					LibraryAdapter.log("NotifyManager", " 短信提醒  " + drugInfo);

					SmsManager sm = SmsManager.getDefault();
					String content = drugInfo.getSmscontent();

					if (!TextUtils.isEmpty(content)) {

						// Text longer than 70 characters is split by divideMessage, and each part
						// is sent as its own message.
						if (content.length() > 70) {
							List<String> texts = sm.divideMessage(content);

							for (String text : texts) {
								sm.sendTextMessage(drugInfo.getSmsto(), null, text, null, null);
							}
						} else {

							sm.sendTextMessage(drugInfo.getSmsto(), null, content, null, null);
						}
					}
				} else {

					Intent i = new Intent(context, DrugNotifyUI.class);
					i.putExtra("KEY_DATA", drugInfo);
					// NEW_TASK is required when the context is not an Activity.
					// EXCLUDE_FROM_RECENTS keeps the reminder screen out of the recent-apps list.
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
					context.startActivity(i);
				}
			}

		}
		
		
		
	}

	/**
	 * Builds a notification for noon of the dose's alarm date.
	 *
	 * @param dose
	 * @return the notification, or null if the alarm date cannot be parsed
	 */
	private CHNotifyInfo buildDoseNotifyInfo(UserVaccineDose dose) {
		Calendar calendar = Calendar.getInstance();
		Date date = new Date();

		try {
			date = dateFormat.parse(dose.getAlarmTime());

			calendar.setTime(date);

		} catch (ParseException e) {
			e.printStackTrace();
			Log.d("NotifyManager", "时间格式不正确，添加失败");
			return null;
		}

		// The parsed date is midnight, so seconds and milliseconds are already zero. The row fires
		// at 12:00:00 local time on the dose's day, and the type is left for the caller to set.
		calendar.set(Calendar.HOUR_OF_DAY, 12);
		calendar.set(Calendar.MINUTE, 0);

		CHNotifyInfo notifyInfo = new CHNotifyInfo();
		notifyInfo.setNotifyDate(calendar.getTimeInMillis());
		notifyInfo.setSrcId(dose.getDoseId());

		return notifyInfo;
	}
	
	public void dispatchNotify(Context context, CHNotifyInfo info) {
		// Re-arms first: the row being dispatched is already due, so the alarm moves on to the
		// next row after now.
		scheduleNextDrugAlarm();

		switch (info.getType()) {
		case CHNotifyInfo.Type.NOTITY_DRUG:
			dispatchDrugNotify(context, info);
			break;

		case CHNotifyInfo.Type.NOTITY_PARGNANT: {
			NotificationHelper.showPregnantNotification(info.getSrcId());
			break;
		}
		case CHNotifyInfo.Type.NOTITY_BABY_CARE: {
			NotificationHelper.showBabyCareNotification(info.getSrcId());
			break;
		}
		case CHNotifyInfo.Type.NOTITY_VACCINATION: {
			NotificationHelper.showVaccineNotification(info.getSrcId());
			break;
		}
		default:
			break;
		}

	}
	
	public void addDrugNotifies(Context context,DrugNotifyInfo info) {
		// 添加通知

		int begin = info.getBegin();
		Calendar calendar = Calendar.getInstance();
		
		// Runs one pass per day, starting begin days from today. Example: begin 1, lastdays 2 and
		// times "8:00,20:30" save four rows: tomorrow at 08:00 and 20:30, and the day after at
		// 08:00 and 20:30. Times already past are saved too.
		for (int i = 0; i < info.getLastdays(); i++) {

			calendar = Calendar.getInstance();

			calendar.add(Calendar.DAY_OF_MONTH, begin + i);
			String times = info.getNotityDates();
			// Each entry is an hour, a colon and a minute. The hour comes from before the first
			// colon and the minute from after it.
			String[] array = times.split(",");

			int hour = 0;
			int minute = 0;

			for (int j = 0; j < array.length; j++) {
				String notify = array[j];
				hour = Integer.parseInt(notify.substring(0, notify.indexOf(":")));
				minute = Integer.parseInt(notify.substring(notify.indexOf(":") + 1));

				CHNotifyInfo notifyInfo = new CHNotifyInfo();
				
				//增加数据
				calendar.set(Calendar.HOUR_OF_DAY, hour);
				calendar.set(Calendar.MINUTE, minute);
				// Seconds are zeroed, while milliseconds keep the value from when the calendar was
				// created.
				calendar.set(Calendar.SECOND, 0);
				notifyInfo.setNotifyDate(calendar.getTimeInMillis());
				notifyInfo.setSrcId(info.getDrugid());
				notifyInfo.setType(CHNotifyInfo.Type.NOTITY_DRUG);
				AppManager.getInstance().getDatabase().getNotifyDao().save(notifyInfo);
			}
		}

		ContentValues values = new ContentValues();
		LibraryAdapter.log("NotifyManager", " 添加结束时间  " + calendar.getTimeInMillis() + " "
				+ calendar.getTime().toString());
		// over_time is the last reminder built, at the final time on the final day. With lastdays
		// 0 the loop never runs, so it is the current time.
		values.put("over_time", calendar.getTimeInMillis());

		AppManager.getInstance().getDatabase().getDrugNotifyDao().updateById(info.getDrugid(), values);

		scheduleNextDrugAlarm();
	}
	
	public void addBabyCareNotify(UserVaccineDose dose) {
		CHNotifyInfo notifyInfo = buildDoseNotifyInfo(dose);
		// A date that fails to parse saves no row and sets no alarm. The vaccination and pregnancy
		// methods behave the same way.
		if(null != notifyInfo) {
			notifyInfo.setType(CHNotifyInfo.Type.NOTITY_BABY_CARE);
			AppManager.getInstance().getDatabase().getNotifyDao().save(notifyInfo);
			scheduleNextDrugAlarm();
		}
	}

	public void addVaccinationNotify(UserVaccineDose dose) {
		CHNotifyInfo notifyInfo = buildDoseNotifyInfo(dose);
		if (null != notifyInfo) {
			notifyInfo.setType(CHNotifyInfo.Type.NOTITY_VACCINATION);
			AppManager.getInstance().getDatabase().getNotifyDao().save(notifyInfo);
			scheduleNextDrugAlarm();
		}
	}
	
	public void addPregnantNotify(UserVaccineDose dose) {
		CHNotifyInfo notifyInfo = buildDoseNotifyInfo(dose);
		
		if(null != notifyInfo) {
			
			notifyInfo.setType(CHNotifyInfo.Type.NOTITY_PARGNANT);
			AppManager.getInstance().getDatabase().getNotifyDao().save(notifyInfo);
			scheduleNextDrugAlarm();
		}
	}
	
	
}
