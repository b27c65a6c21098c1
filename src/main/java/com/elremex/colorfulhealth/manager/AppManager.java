/*
 * A lazily created singleton that owns the app's single DatabaseHelper. initDatabase opens a
 * helper once and keeps it only if open() succeeded. getDatabase retries that open from the
 * application context whenever no database is held yet. Both methods synchronize on the instance,
 * so concurrent first calls open at most one helper.
 */
package com.elremex.colorfulhealth.manager;

import android.content.Context;

import com.elremex.colorfulhealth.app.CHApplication;
import com.elremex.colorfulhealth.dao.DatabaseHelper;

/**
 * 应用数据管理：持有本地数据库 DatabaseHelper
 */
public class AppManager {

    private static AppManager instance = null;

    private DatabaseHelper database;

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    /**
     * 打开数据库，重复调用时直接返回
     *
     * @return 数据库是否打开成功
     */
    public synchronized boolean initDatabase(Context context) {
        if (database != null) {
            return true;
        }
        // The helper gets the application context, not the caller's context, so it holds no
        // Activity.
        DatabaseHelper helper = new DatabaseHelper(context.getApplicationContext());
        // A failed open leaves database null, so the next call tries again.
        if (!helper.open()) {
            return false;
        }
        database = helper;
        return true;
    }

    public synchronized DatabaseHelper getDatabase() {
        if (database == null) {
            initDatabase(CHApplication.getContext());
        }
        // Can still return null if the retry failed, so callers must check.
        return database;
    }
}
