/*
 * Starts ConnectionService on any broadcast delivered to it, but only when AppUtils reports a
 * logged-in user; otherwise the broadcast is only logged.
 */
package com.elremex.colorfulhealth.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elremex.colorfulhealth.ui.chat.ConnectionService;
import com.elremex.colorfulhealth.base.LibraryAdapter;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LibraryAdapter.log(" 收到广播  " + intent.getAction());
        if (AppUtils.isLoggedIn(context)) {
            Intent u = new Intent(context, ConnectionService.class);
            context.startService(u);
        }
    }
}
