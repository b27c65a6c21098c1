/*
 * Startup routine run as a Runnable. It reloads the area table from bundled assets when the table
 * looks incomplete, then restores the last signed-in user. Only after both steps does it mark the
 * app active and post message 9999 through HandlerRegistry.
 */
package com.elremex.colorfulhealth.app;

import com.elremex.colorfulhealth.dao.ZoneInfoDao;
import com.elremex.colorfulhealth.manager.ActiveState;
import com.elremex.colorfulhealth.manager.AppManager;
import com.elremex.colorfulhealth.manager.MasterManager;
import com.elremex.colorfulhealth.manager.ZoneManager;
import com.elremex.colorfulhealth.c.UserSession;
import com.elremex.colorfulhealth.base.LibraryAdapter;
import com.elremex.colorfulhealth.messaging.HandlerRegistry;

class StartupTask implements Runnable {

    final CHManager manager;

    StartupTask(CHManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        LibraryAdapter.logInfo("CHManager", "\n=======================\n开始启动服务。");
        ZoneInfoDao zoneDao = AppManager.getInstance().getDatabase().getZoneInfoDao();
        // Any count below 2900 triggers a reload. On a fresh install the table holds 0 rows, and
        // since 0 < 2900 the areas are loaded from assets.
        if (zoneDao.countZones() < 2900) {
            LibraryAdapter.logInfo("CHManager", "\n=======================\n开始加載本地區域信息");
            ZoneManager.getInstance().loadAreasFromAssets(manager.getApplicationContext());
        }

        LibraryAdapter.logInfo("CHManager", "服务启动完成\n=======================\n");

        // load the signed-in user, if any
        int currentUserId = UserSession.getInstance().getLastUserId();
        // A stored id of 0 is treated as no user, so no profile load is attempted.
        if (currentUserId != 0) {
            MasterManager.loadMaster(currentUserId);
        }

        ActiveState.setActive(true);
        HandlerRegistry.sendEmptyMessage(9999);
    }
}
