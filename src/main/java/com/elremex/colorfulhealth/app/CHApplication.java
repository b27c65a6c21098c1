/*
 * Application class that works only in the main process. There it records itself as the shared
 * context and has CHManager started on the main thread through TaskExecutor.
 */
package com.elremex.colorfulhealth.app;

import android.app.Application;
import android.content.Context;

import com.elremex.colorfulhealth.async.executor.TaskExecutor;
import com.elremex.colorfulhealth.base.LibraryAdapter;
import com.elremex.colorfulhealth.util.common.PhoneUtil;

public class CHApplication extends Application {

    /**
     * Null until initSdk runs, so getContext returns null in any non-main process.
     */
    static CHApplication instance = null;

    public static Context getContext() {
        return instance;
    }

    private void initSdk() {
        instance = this;

        TaskExecutor.setMainThread(Thread.currentThread());
        TaskExecutor.runOnMainThread(new StartServiceRunnable(this));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String processName = PhoneUtil.getProcessName(this);
        LibraryAdapter.log("CHApplication", "  onCreate   " + processName + " tima  " + System.currentTimeMillis());
        // Any process not named after the package skips initSdk.
        if (processName.equals(this.getPackageName())) {
            this.initSdk();
        }
    }
}
