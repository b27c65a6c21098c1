package com.elremex.chwp.net;

import android.content.Context;

import com.a.a.a.q;
import com.a.a.p;
import com.a.a.s;

public class RequestManager {
    private static s queue;

    public static void init(Context context) {
        if (queue == null) {
            queue = q.a(context);
        }
    }

    public static void addRequest(p<?> request, Object tag) {
        if (tag != null) {
            request.a(tag);
        }
        queue.a(request);
    }

    public static void cancelAll(Object tag) {
        queue.a(tag);
    }
}
