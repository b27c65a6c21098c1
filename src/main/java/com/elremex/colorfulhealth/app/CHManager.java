/*
 * Background service that sets up the app's core pieces. onCreate applies the server URLs,
 * initialises the database (failing hard if it cannot), starts location and launches StartupTask
 * on a new thread. Each onStartCommand then initialises the avatar loader, the request queue and
 * push, and starts ConnectionService.
 */
package com.elremex.colorfulhealth.app;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.elremex.chwp.net.RequestManager;
import com.elremex.colorfulhealth.common.TagLogger;
import com.elremex.colorfulhealth.manager.AppManager;
import com.elremex.colorfulhealth.manager.AvatarLoader;
import com.elremex.colorfulhealth.manager.LocationManager;
import com.elremex.colorfulhealth.manager.PushManager;
import com.elremex.colorfulhealth.ui.chat.ConnectionService;
import com.tencent.android.tpush.XGPushManager;

public class CHManager extends Service {

    private Runnable startupTask = new StartupTask(this);

    private static TagLogger logger = new TagLogger("CHManager");

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    /**
     * Server URLs are applied before the database, so AppContext holds them first. A failed
     * database init throws AssertionError instead of returning false, so the return value is
     * always true.
     */
    protected static boolean checkDatabase(Context context) {
        ServerConfig.applyServerUrls();
        if (!AppManager.getInstance().initDatabase(context)) {
            throw new AssertionError("初始化数据库失败，程序错误！！！");
        }
        return true;

    }

    @Override
    public void onCreate() {

        super.onCreate();
        checkDatabase(this);
        LocationManager.getInstance().initLocation(CHApplication.getContext());

        Thread thread = new Thread(startupTask);
        thread.start();
    }

    void initServices() {
        AvatarLoader.init(this);
        RequestManager.init(this);
        XGPushManager.enableService(this, true);
        startService(new Intent(this, ConnectionService.class));
        PushManager.getInstance().registerPush(this);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Runs on every start request, not just the first, so each startService call repeats these
        // initialisations.
        this.initServices();

        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

}
