/*
 * A process-wide flag that setActive writes and isActive reads, visible across threads without
 * locking.
 */
package com.elremex.colorfulhealth.manager;

/**
 * 后台初始化状态：数据库、区域数据、当前用户加载完成后为 true
 */
public class ActiveState {

    /**
     * volatile, so a write from a background thread is seen by readers on other threads.
     */
    private static volatile boolean active = false;

    public static boolean isActive() {
        return active;
    }

    public static void setActive(boolean value) {
        active = value;
    }
}
