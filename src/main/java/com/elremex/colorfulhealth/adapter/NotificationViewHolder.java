/*
 * Plain holder for a notification row's title and content views, filled in by
 * NotificationAdapter.newView.
 */
package com.elremex.colorfulhealth.adapter;

import android.widget.TextView;

final class NotificationViewHolder {
    final NotificationAdapter outer;
    TextView titleText;
    TextView contentText;

    NotificationViewHolder(NotificationAdapter notificationAdapter) {
        outer = notificationAdapter;
    }
}
