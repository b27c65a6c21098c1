/*
 * Background loader that writes an incoming push notification to the local database before the
 * task finishes.
 */
package com.elremex.colorfulhealth.app;

import com.elremex.colorfulhealth.entity.XGNotification;
import com.elremex.colorfulhealth.manager.AppManager;
import com.elremex.colorfulhealth.task.AsyncLoader;
import com.elremex.colorfulhealth.task.TaskResult;

class NotifyTask extends AsyncLoader<Boolean> {

    final XGNotification notification;
    final XgPushReceiver receiver;

    NotifyTask(XgPushReceiver receiver, XGNotification notification) {
        this.receiver = receiver;
        this.notification = notification;
    }

    @Override
    public TaskResult<Boolean> doInBackground(TaskResult<Boolean> task) {
        // The save runs on the loader's background thread, and the task result then comes from the
        // superclass call.
        AppManager.getInstance().getDatabase().getNotificationDao().saveNotification(notification);
        return super.doInBackground(task);
    }
}
