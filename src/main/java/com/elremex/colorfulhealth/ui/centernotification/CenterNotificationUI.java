/*
 * Shows the notification center, a list of stored push messages in which tapping one opens its
 * link in the web screen. The list starts with an empty adapter, and NotificationLoadTask fills it
 * by writing into the shared adapter field. Tapping an item reads the message at that position and
 * opens its URL only when one is present.
 */
package com.elremex.colorfulhealth.ui.centernotification;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.adapter.NotificationAdapter;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.customview.CHActionBar;
import com.elremex.colorfulhealth.util.inject.ViewInject;
import com.elremex.colorfulhealth.entity.NotificationMessage;
import com.elremex.colorfulhealth.ui.WebUI;

/*消息中心页UI*/
public class CenterNotificationUI extends BaseActivity implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.center_notification_listview)
    private ListView listView;
    /**
     * Kept at package level so that NotificationLoadTask can hand its loaded messages to it.
     */
    NotificationAdapter adapter;
    private CHActionBar actionBar;

    private void initList() {
        // Created with no data; rows appear only after the load task delivers its list.
        adapter = new NotificationAdapter(getBaseActivity(), null);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void loadNotifications() {
        new NotificationLoadTask(this).execute();
    }

    private void initActionBar() {
        actionBar = getHeaderBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initList, because initList works on the list view.
        setContentView(R.layout.activity_centernotification);
        initList();
        // The load starts only after initList, so the adapter already exists when the task
        // delivers its result.
        loadNotifications();
        actionBar = getHeaderBar();
        initActionBar();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NotificationMessage message = (NotificationMessage) parent.getItemAtPosition(position);
        // A message without a URL is ignored, so tapping it does nothing.
        if (message != null && message.getUrl() != null) {
            WebUI.startWeb(currentActivity, message.getUrl());
        }
    }
}
