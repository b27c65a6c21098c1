/*
 * Process-wide Volley queue: init creates it once from a Context and later calls are ignored, so
 * init must run before addRequest or cancelAll. Tagged requests can be cancelled together.
 */
package com.elremex.chwp.net;

import android.content.Context;

import com.android.volley.toolbox.Volley;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class RequestManager {
    private static RequestQueue queue;

    public static void init(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context);
        }
    }

    public static void addRequest(Request<?> request, Object tag) {
        if (tag != null) {
            request.setTag(tag);
        }
        queue.add(request);
    }

    public static void cancelAll(Object tag) {
        queue.cancelAll(tag);
    }
}
