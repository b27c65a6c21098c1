/*
 * Writes one message to the local database through the message DAO in doInBackground, then returns
 * whatever the AsyncLoader base produces for the task, so the Boolean result is left to the base
 * class.
 */
package com.elremex.colorfulhealth.ui.chat;

import com.elremex.colorfulhealth.manager.AppManager;
import com.elremex.colorfulhealth.task.AsyncLoader;
import com.elremex.colorfulhealth.task.TaskResult;
import com.elremex.colorfulhealth.ui.chat.model.MessageInfo;

final class SaveMessageTask extends AsyncLoader<Boolean> {
    final MessageInfo info;

    SaveMessageTask(MessageInfo messageInfo) {
        this.info = messageInfo;
    }

    @Override
    public TaskResult<Boolean> doInBackground(TaskResult<Boolean> task) {
        AppManager.getInstance().getDatabase().getMessageDao().saveMessage(info);
        return super.doInBackground(task);
    }
}
