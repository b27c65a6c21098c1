/*
 * Keeps, for each what code, a list of weakly held Handlers and sends messages to every live one.
 * Every read and write of the shared static map happens under one lock. The map is created on the
 * first addHandler, so sends or removals before any registration return early. Weak references let
 * a Handler that is no longer referenced elsewhere drop out without a removeHandler call; dead
 * entries are pruned during add and remove, not during sends.
 */
package com.elremex.colorfulhealth.messaging;

import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 观察者管理
 * 
 * HandlerRegistry
 */
public class HandlerRegistry {

    /**
     * Created lazily inside addHandler, and null until the first non-null handler is registered.
     */
    private static SparseArray<List<WeakReference<Handler>>> handlersByWhat;

    private static Object lock = new Object();

    public static void addHandler(int whatValue, Handler h) {
        addHandler(whatValue, h, false);
    }

    /**
     * With cancelPreRegisters true, the scan removes the other live handlers it passes before it
     * reaches h. Example: with list [A, B, C], addHandler(w, B, true) removes A, finds B and
     * returns, leaving [B, C]; addHandler(w, D, true) on [A, B, C] removes all three and leaves
     * [D].
     */
    public static void addHandler(int whatValue, Handler h, boolean cancelPreRegisters) {
        if (h == null) {
            return;  // No registering null handlers
        }

        synchronized (lock) {
            if (handlersByWhat == null) {
                handlersByWhat = new SparseArray<List<WeakReference<Handler>>>();
            }

            List<WeakReference<Handler>> handlers = handlersByWhat.get(whatValue);
            if (handlers == null) {
                // Never registered for this what value.
                handlers = new ArrayList<WeakReference<Handler>>();
                handlersByWhat.put(whatValue, handlers);
            }

            // go through looking for handler entry
            Iterator<WeakReference<Handler>> iter = handlers.iterator();
            while (iter.hasNext()) {
                WeakReference<Handler> ref = iter.next();
                Handler entry = ref.get();
                // The referent was collected, so the stale reference is dropped during the scan.
                if (entry == null) {
                    iter.remove();
                } else if (entry == h) {
                    // Already registered.
                    return;
                } else {
                    if (cancelPreRegisters) {
                        iter.remove();
                    }
                }
            }

            // now save the new handler.
            handlers.add(new WeakReference<Handler>(h));
        }
    }

    /**
     * Follows the same return rule as sendEmptyMessageDelayed.
     */
    public static boolean sendEmptyMessage(int whatValue) {
        return sendEmptyMessageDelayed(whatValue, 0L);
    }

    public static boolean sendMessage(int whatValue, int value1) {
        return sendMessage(whatValue, value1, 0, null, 0L);
    }

    public static boolean sendMessage(int whatValue, int value1, int value2) {
        return sendMessage(whatValue, value1, value2, null, 0L);
    }

    /**
     * Builds one template Message; sendMessageDelayed queues a copy of it for each handler, so the
     * template itself is never queued.
     */
    public static boolean sendMessage(int whatValue, int value1, int value2, Object obj, long delayMillis) {
        Message msg = Message.obtain();
        msg.what = whatValue;
        msg.arg1 = value1;
        msg.arg2 = value2;
        msg.obj = obj;

        return sendMessageDelayed(msg, delayMillis);
    }

    /**
     * 发送
     */
    public static boolean sendEmptyMessageDelayed(int whatValue, long delay) {
        // 发送
        synchronized (lock) {
            if (handlersByWhat == null) {
                return false;
            }

            List<WeakReference<Handler>> handlers = handlersByWhat.get(whatValue);

            if (handlers == null) {
                return false;
            }

            for (WeakReference<Handler> weakHandler : handlers) {
                Handler h = weakHandler.get();
                if (h != null) {
                    h.sendEmptyMessageDelayed(whatValue, delay);
                }
            }
        }
        // True means a list exists for the code, not that any handler got the message; an empty or
        // all-dead list still returns true.
        return true;
    }

    public static boolean sendMessageDelayed(Message msg, long delay) {
        // 发送
        synchronized (lock) {
            if (handlersByWhat == null) {
                return false;
            }

            List<WeakReference<Handler>> handlers = handlersByWhat.get(msg.what);

            if (handlers == null) {
                return false;
            }

            for (WeakReference<Handler> weakHandler : handlers) {
                Handler h = weakHandler.get();
                if (h != null) {
                    // Each handler gets its own copy because a single Message instance can be
                    // queued only once.
                    h.sendMessageDelayed(Message.obtain(msg), delay);
                }
            }
        }
        return true;
    }

    public static void removeHandler(int whatValue, Handler h) {
        synchronized (lock) {
            if (handlersByWhat == null) {
                return;
            }

            if (h == null) {
                return;
            }

            List<WeakReference<Handler>> handlers = handlersByWhat.get(whatValue);
            if (handlers == null) {
                return;
            }

            // go through looking for handler entry
            Iterator<WeakReference<Handler>> iter = handlers.iterator();
            while (iter.hasNext()) {
                Handler entry = iter.next().get();
                if (entry == null || entry == h) {
                    // while going through the list, remove dead entries too.
                    iter.remove();
                }
            }

            // Removes the key once its list is empty, so later sends for that code return false.
            if (handlers.size() == 0) {
                handlersByWhat.delete(whatValue);
            }
        }
    }
}
