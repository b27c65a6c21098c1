/*
 * Loads the stored messages for the session's order through the message DAO in doInBackground,
 * then onPostExecute copies each one into the session's message collection keyed by its sms id and
 * posts a handler message.
 */
package com.elremex.colorfulhealth.ui.chat;

import com.elremex.colorfulhealth.manager.AppManager;
import com.elremex.colorfulhealth.task.AsyncLoader;
import com.elremex.colorfulhealth.task.TaskResult;
import com.elremex.colorfulhealth.ui.chat.model.MessageInfo;
import com.elremex.colorfulhealth.messaging.HandlerRegistry;

import java.util.List;

class HistoryLoadTask extends AsyncLoader<List<MessageInfo>> {
    final ChatSession session;

    HistoryLoadTask(ChatSession cs) {
        this.session = cs;
    }

    @Override
    public TaskResult<List<MessageInfo>> doInBackground(TaskResult<List<MessageInfo>> task) {
        // Without an order id no query runs, and the task is returned with its data left as it
        // was.
        if (session.orderId != null) {
            task.setData(AppManager.getInstance().getDatabase().getMessageDao().findByOrderId(session.orderId));
        }

        return task;
    }

    @Override
    public void onPostExecute(TaskResult<List<MessageInfo>> task) {
        List<MessageInfo> list = task.getData();
        if (list != null) {
            for (MessageInfo messageInfo : list) {
                session.messages.put(messageInfo.getSmsId(), messageInfo);
            }
            // Sent once, after the whole list has been merged, and skipped when no list came back.
            HandlerRegistry.sendMessage(11201, 1);
        }
    }

}
