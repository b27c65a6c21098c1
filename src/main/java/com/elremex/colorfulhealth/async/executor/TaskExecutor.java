/*
 * Runs background work on one shared daemon thread and sends work back to the Android main looper.
 * execute queues Runnables on that single worker, so they run one at a time in submission order.
 * runOnMainThread runs its Runnable inline when called on the thread registered through
 * setMainThread, and otherwise posts it to a Handler on the main looper.
 */
package com.elremex.colorfulhealth.async.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 后台任务执行器：单个后台线程按提交顺序执行（数据库写入不会交错），另可切回主线程执行
 */
public class TaskExecutor {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "TaskExecutor");
            // As a daemon thread, a pending queue does not keep the process's JVM from exiting.
            thread.setDaemon(true);
            return thread;
        }
    });

    private static Thread mainThread;

    private static Handler mainHandler;

    public static void execute(Runnable r) {
        executor.execute(r);
    }

    public static void setMainThread(Thread thread) {
        mainThread = thread;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void runOnMainThread(Runnable r) {
        // If setMainThread was never called, mainThread is null and this test is always false, so
        // even main-thread callers get a posted, deferred run.
        if (Thread.currentThread() == mainThread) {
            r.run();
        } else {
            // The handler is created lazily here, so posting works even before setMainThread.
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.post(r);
        }
    }
}
