/*
 * Lists notification messages as a title plus a short description. Unlike the other row holders,
 * NotificationViewHolder does no lookup of its own: newView finds the two text views, assigns them
 * to the holder and stores it as the row's tag, and bindView reads them back from that tag.
 */
package com.elremex.colorfulhealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.entity.NotificationMessage;

import java.util.List;

public class NotificationAdapter extends BaseListAdapter<NotificationMessage> {

    public NotificationAdapter(Context context, List<NotificationMessage> notificationMessages) {
        super(context, notificationMessages);
    }

    @Override
    public View newView(Context context, NotificationMessage notificationMessage, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.center_notifilcation_item_layout, null);
        NotificationViewHolder viewHolder = new NotificationViewHolder(this);

        viewHolder.titleText = (TextView) view.findViewById(R.id.center_notifilcation_text);
        viewHolder.contentText = (TextView) view.findViewById(R.id.center_notifilcation_content);

        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, NotificationMessage notificationMessage, int i) {
        // The holder fields were set in newView, so this method only works on rows that newView
        // created.
        NotificationViewHolder viewHolder = (NotificationViewHolder) view.getTag();

        viewHolder.titleText.setText(notificationMessage.getTitle());
        viewHolder.contentText.setText(notificationMessage.getShortDesc());
    }
}
