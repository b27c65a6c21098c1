/*
 * Holds the current district as a ZoneInfo, looked up through ZoneManager from the last location
 * id kept in UserSession. getZone retries that lookup while the zone is still null, so callers can
 * get null until zone data exists. setZone moves the push tag from the old district id to the new
 * one and stores the new id as the last location.
 */
package com.elremex.colorfulhealth.manager;

import android.content.Context;

import com.elremex.colorfulhealth.app.CHApplication;
import com.elremex.colorfulhealth.c.UserSession;
import com.elremex.colorfulhealth.entity.ZoneInfo;
import com.tencent.android.tpush.XGPushManager;

/**
 * 当前所在区县：保存在 UserSession 的 LastLocation，默认 2343
 */
public class LocationManager {

    private static LocationManager instance = null;

    /**
     * Volatile so a zone set on one thread is seen by readers on others; stays null until a lookup
     * succeeds or setZone runs.
     */
    private volatile ZoneInfo zone;

    private LocationManager() {
    }

    public static LocationManager getInstance() {
        if (instance == null) {
            synchronized (LocationManager.class) {
                if (instance == null) {
                    instance = new LocationManager();
                }
            }
        }
        return instance;
    }

    /**
     * 恢复上次选择的区县（没有定位 SDK）
     */
    public void initLocation(Context context) {
        zone = ZoneManager.getInstance().getZone(UserSession.getInstance().getLastLocation());
    }

    /**
     * @return 当前区县，区域数据尚未导入时为 null
     */
    public ZoneInfo getZone() {
        // A null zone is looked up again on every call, so zone data imported later is picked up
        // without calling initLocation again.
        if (zone == null) {
            zone = ZoneManager.getInstance().getZone(UserSession.getInstance().getLastLocation());
        }
        return zone;
    }

    public void setZone(ZoneInfo info) {
        zone = info;
        // The old tag must be deleted before the stored id is replaced, because the old id is read
        // back from UserSession here.
        XGPushManager.deleteTag(CHApplication.getContext(), "" + UserSession.getInstance().getLastLocation());
        UserSession.getInstance().setLastLocation(info.getDistrictId());
        // 按区县接收推送
        XGPushManager.setTag(CHApplication.getContext(), "" + info.getDistrictId());
    }
}
