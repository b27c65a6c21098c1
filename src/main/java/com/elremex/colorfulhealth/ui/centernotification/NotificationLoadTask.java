/*
 * Builds notification center items from stored push notifications. doInBackground reads every
 * saved notification and parses its custom content as JSON into a message, keeping only messages
 * that parse to non-null. onPostExecute passes the resulting list to the screen's adapter, so the
 * screen must have created that adapter first.
 */
package com.elremex.colorfulhealth.ui.centernotification;

import com.elremex.colorfulhealth.task.AsyncLoader;
import com.elremex.colorfulhealth.task.TaskResult;
import com.elremex.colorfulhealth.base.LibraryAdapter;
import com.elremex.colorfulhealth.entity.NotificationMessage;
import com.elremex.colorfulhealth.entity.XGNotification;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;
import com.elremex.colorfulhealth.manager.AppManager;

import java.util.ArrayList;

class NotificationLoadTask extends AsyncLoader<ArrayList<NotificationMessage>> {

    final CenterNotificationUI ui;

    NotificationLoadTask(CenterNotificationUI ui) {
        this.ui = ui;
    }

    @Override
    public TaskResult<ArrayList<NotificationMessage>> doInBackground(TaskResult<ArrayList<NotificationMessage>> result) {
        ArrayList<NotificationMessage> mlist = new ArrayList<>();
        // Notifications are read in the order the data access object returns them, and the list
        // keeps that order.
        for (XGNotification n : AppManager.getInstance().getDatabase().getNotificationDao().getAllNotifications()) {
            LibraryAdapter.log("", n.toString());
            //得到每条推送的内容
            NotificationMessage m = ApiUrlBuilder.getGson().fromJson(n
                    .getCustomContent(), NotificationMessage.class);
            // Gson returns null for null input, so a notification with no custom content adds
            // nothing.
            if (m != null) {
                mlist.add(m);
                LibraryAdapter.log("", m.toString());
            }
        }
        // The task's result object carries the list, even when it is empty, on to onPostExecute.
        result.setData(mlist);
        return result;
    }

    @Override
    public void onPostExecute(TaskResult<ArrayList<NotificationMessage>> result) {
        LibraryAdapter.log("", " runOnUIThread " + result.getData());
        // This replaces the adapter's data with the new list rather than adding to it.
        ui.adapter.setData(result.getData());
    }
}
