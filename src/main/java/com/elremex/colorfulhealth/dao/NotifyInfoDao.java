/*
 * Holds scheduled alert entries in t_notice_info, each with a time (notify_date), a type and the
 * id of the record it came from. save appends a row, and findNextAfter returns the earliest entry
 * strictly later than a given time. Both serialize on this instance's one-permit semaphore.
 */
package com.elremex.colorfulhealth.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elremex.colorfulhealth.entity.CHNotifyInfo;
import com.elremex.colorfulhealth.util.db.TableHelper;
import com.elremex.colorfulhealth.base.LibraryAdapter;

import java.util.concurrent.Semaphore;

public class NotifyInfoDao {
    private SQLiteDatabase db;
    private Semaphore lock = new Semaphore(1);

    public NotifyInfoDao(SQLiteDatabase db) {
        this.db = db;
    }

    public static void createTable(SQLiteDatabase db) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("notify_date", "bigint");
        contentValues.put("notify_type", "tinyint");
        contentValues.put("notify_src_id", "integer");
        TableHelper.createTable(db, "t_notice_info", contentValues, "_id integer primary key");
    }

    private boolean acquire() {
        try {
            lock.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private void release() {
        lock.release();
    }

    /**
     * Ascending notify_date order puts the soonest later entry first. For example, with entries at
     * 100, 250 and 400 and notifyDate 250, the strict comparison gives the entry at 400. Returns
     * null when none is later or on error.
     */
    public CHNotifyInfo findNextAfter(long notifyDate) {
        LibraryAdapter.logDebug(" ", "" + notifyDate);
        Cursor cursor = null;
        CHNotifyInfo info = null;
        try {
            acquire();
            cursor = db.query("t_notice_info",
                    null,
                    "notify_date > ? ",
                    new String[]{String.valueOf(notifyDate)},
                    null, null,
                    "notify_date ASC");
            if (cursor.moveToFirst()) {
                info = fromCursor(cursor);
            }
            // This second pass rewinds and only logs every matching row; it does not change the
            // result.
            if (cursor.moveToFirst()) {
                do {
                    CHNotifyInfo tinfo = fromCursor(cursor);
                    LibraryAdapter.logDebug("", tinfo.toString());
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            release();
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return info;
    }

    /**
     * Public mapper over a caller-positioned cursor; it neither moves nor closes it.
     */
    public CHNotifyInfo fromCursor(Cursor cursor) {
        CHNotifyInfo info = new CHNotifyInfo();
        info.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        info.setNotifyDate(cursor.getLong(cursor.getColumnIndex("notify_date")));
        info.setSrcId(cursor.getInt(cursor.getColumnIndex("notify_src_id")));
        info.setType(cursor.getInt(cursor.getColumnIndex("notify_type")));
        return info;
    }

    public void save(CHNotifyInfo info) {
        try {
            acquire();
            ContentValues contentValues = new ContentValues();
            contentValues.put("notify_date", info.getNotifyDate());
            contentValues.put("notify_src_id", info.getSrcId());
            contentValues.put("notify_type", info.getType());
            // No duplicate check is made, so saving the same date, source and type twice gives two
            // rows, each with its own _id.
            db.insert("t_notice_info", null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            release();
        }
    }
}
