/*
 * Receives the reminder alarm broadcast, reads the CHNotifyInfo serialized under "KEY_DATA", logs
 * it, and hands it with the receiving Context to the NotifyManager singleton for dispatch.
 */
package com.elremex.colorfulhealth.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elremex.colorfulhealth.base.LibraryAdapter;
import com.elremex.colorfulhealth.entity.CHNotifyInfo;
import com.elremex.colorfulhealth.manager.NotifyManager;

/**
 * 提醒闹钟到时(ch.alerm.action.drugnotify)，交给 NotifyManager 分发
 */
public class DrugAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        CHNotifyInfo info = (CHNotifyInfo) intent.getSerializableExtra("KEY_DATA");
        LibraryAdapter.log("DrugAlarmReceiver", " 收到提醒  " + info);
        // A broadcast without the extra yields null, which is logged but not dispatched.
        if (info != null) {
            NotifyManager.getInstance().dispatchNotify(context, info);
        }
    }
}
