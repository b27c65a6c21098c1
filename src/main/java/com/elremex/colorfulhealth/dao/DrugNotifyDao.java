/*
 * Stores medication reminder settings in t_drug_notify_info, scoped to the UserSession user id. It
 * keeps their scheduled alerts in t_notice_info (rows with notify_type 1) in step on delete and on
 * re-save. Every method that touches the database first takes this instance's one-permit semaphore
 * and releases it in finally, so calls on one DAO run one at a time. Exceptions are caught and
 * printed, so callers see 0, null or a partly filled list. save works as a replace: an existing
 * row with the same id is deleted along with its alerts, then a new row is inserted.
 */
package com.elremex.colorfulhealth.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elremex.colorfulhealth.entity.DrugNotifyInfo;
import com.elremex.colorfulhealth.c.UserSession;
import com.elremex.colorfulhealth.util.db.TableHelper;
import com.elremex.colorfulhealth.base.LibraryAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

public class DrugNotifyDao {
    private SQLiteDatabase db;
    /**
     * The lock belongs to this instance, so it orders only this DAO's own calls on the shared
     * connection.
     */
    private Semaphore lock = new Semaphore(1);

    public DrugNotifyDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Maps the current cursor row by column name without moving the cursor, so the caller
     * positions it. is_opened and is_mine are stored as 0/1, and only exactly 1 becomes true.
     */
    private DrugNotifyInfo fromCursor(Cursor cursor) {
        DrugNotifyInfo result = new DrugNotifyInfo();
        result.setDrugid(cursor.getInt(cursor.getColumnIndex("drug_notify_id")));
        result.setUsername(cursor.getString(cursor.getColumnIndex("user_name")));
        result.setDrugname(cursor.getString(cursor.getColumnIndex("drug_name")));
        result.setTimes1day(cursor.getInt(cursor.getColumnIndex("times_1day")));
        result.setNumber1times(cursor.getInt(cursor.getColumnIndex("number_1times")));
        result.setInterval(cursor.getInt(cursor.getColumnIndex("interval")));
        result.setIntervalFirst(cursor.getString(cursor.getColumnIndex("interval_First")));
        boolean isOpened = cursor.getInt(cursor.getColumnIndex("is_opened")) == 1;
        result.setOpened(isOpened);
        result.setStarttime(cursor.getLong(cursor.getColumnIndex("start_time")));
        result.setLastdays(cursor.getInt(cursor.getColumnIndex("last_days")));
        result.setSmsIsopened(cursor.getInt(cursor.getColumnIndex("sms_Is_opened")));
        result.setSmsto(cursor.getString(cursor.getColumnIndex("sms_to")));
        result.setSmscontent(cursor.getString(cursor.getColumnIndex("sms_content")));
        result.setOvertime(cursor.getLong(cursor.getColumnIndex("over_time")));
        result.setNotityDates(cursor.getString(cursor.getColumnIndex("notify_times")));
        result.setIntervalWay(cursor.getInt(cursor.getColumnIndex("interval_way")));
        result.setBegin(cursor.getInt(cursor.getColumnIndex("begin")));
        result.setIsMine(cursor.getInt(cursor.getColumnIndex("is_mine"))==1);
        return result;
    }

    /**
     * drug_notify_id is the integer primary key, so an insert that leaves it out lets SQLite
     * assign the next rowid.
     */
    public static void createTable(SQLiteDatabase db) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("user_name", "text");
        contentValues.put("drug_name", "text");
        contentValues.put("times_1day", "tinyint");
        contentValues.put("number_1times", "tinyint");
        contentValues.put("interval", "integer");
        contentValues.put("interval_First", "text");
        contentValues.put("is_opened", "tinyint");
        contentValues.put("start_time", "bigint");
        contentValues.put("last_days", "text");
        contentValues.put("sms_Is_opened", "tinyint");
        contentValues.put("sms_to", "text");
        contentValues.put("sms_content", "text");
        contentValues.put("over_time", "bigint");
        contentValues.put("notify_times", "text");
        contentValues.put("interval_way", "tinyint");
        contentValues.put("user_id", "integer");
        contentValues.put("begin", "tinyint");
        contentValues.put("is_mine", "tinyint");
        LibraryAdapter.logDebug("", "创建表 t_drug_notify_info");
        TableHelper.createTable(db, "t_drug_notify_info", contentValues, "drug_notify_id integer primary key");
    }

    /**
     * Blocks until the single permit is free. If the wait is interrupted, it prints the trace and
     * returns false.
     */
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
     * Removes the reminder and every t_notice_info row with this source id and type 1, matching by
     * id alone. The return value is 0 in every path.
     */
    public long deleteById(int id) {
        try {
            acquire();
            db.delete("t_drug_notify_info", "drug_notify_id = ? ", new String[]{String.valueOf(id)});
            db.delete("t_notice_info", "notify_src_id = ? AND notify_type = 1", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            release();
        }
        return 0;
    }

    /**
     * Returns the number of rows changed: 1 when the id exists, 0 when it does not, and 0 on an
     * exception.
     */
    public long updateById(int id, ContentValues values) {
        try {
            acquire();
            return db.update("t_drug_notify_info", values, "drug_notify_id = ? ", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            release();
        }
        return 0;
    }

    public long save(DrugNotifyInfo info) {
        try {
            acquire();

            // An id of 0 means a new reminder and skips the lookup. An existing nonzero id is
            // deleted along with its type-1 alerts before the insert below.
            if (info.getDrugid() != 0) {
                Cursor cursor = db.query("t_drug_notify_info",
                        new String[]{"drug_notify_id"},
                        "drug_notify_id = ? ",
                        new String[]{String.valueOf(info.getDrugid())},
                        null, null, null);
                if (cursor.getCount() > 0) {
                    db.delete("t_drug_notify_info", "drug_notify_id = ? ", new String[]{String.valueOf(info.getDrugid())});
                    db.delete("t_notice_info", "notify_src_id = ? AND notify_type = 1", new String[]{String.valueOf(info.getDrugid())});
                }
                cursor.close();
            }

            ContentValues values = new ContentValues();
            values.put("user_name", info.getUsername());
            values.put("drug_name", info.getDrugname());
            values.put("times_1day", info.getTimes1day());
            values.put("number_1times", info.getNumber1times());
            values.put("interval", info.getInterval());
            values.put("interval_First", info.getIntervalFirst());
            values.put("is_opened", info.isOpened() ? 1 : 0);
            values.put("start_time", info.getStarttime());
            values.put("last_days", info.getLastdays());
            values.put("sms_Is_opened",info.getSmsIsopened());
            values.put("sms_to", info.getSmsto());
            values.put("sms_content", info.getSmscontent());
            values.put("over_time", info.getOvertime());
            values.put("notify_times", info.getNotityDates());
            values.put("interval_way", info.getIntervalWay());
            values.put("begin", info.getBegin());
            values.put("is_mine",info.isMine()?1:0);
            // Tags the row with the session user as a string, the same form getAll and getById
            // compare against. For example, user 42 is stored as "42".
            values.put("user_id", "" + UserSession.getInstance().getLastUserId());
            // drug_notify_id is not put, so SQLite assigns the id and the returned row id may
            // differ from info.getDrugid(). Insert itself returns -1 on failure, while an
            // exception yields 0.
            return db.insert("t_drug_notify_info", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            release();
        }
        return 0;
    }

    public List<DrugNotifyInfo> getAll() {
        Cursor cursor = null;
        List<DrugNotifyInfo> result = new ArrayList<DrugNotifyInfo>();
        try {
            acquire();
            // Lists only the session user's rows. The result is an empty list, not null, when
            // nothing matches or the query fails.
            final String userId = "" + UserSession.getInstance().getLastUserId();
            cursor = db.query("t_drug_notify_info", null,
                    "user_id = ?  ",
                    new String[]{userId},
                    null, null, null);
            while (cursor.moveToNext()) {
                result.add(fromCursor(cursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            release();
            // The cursor is closed after the lock is released. The null check covers a query that
            // threw before assigning it.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    public DrugNotifyInfo getById(int id) {
        Cursor cursor = null;
        try {
            acquire();
            DrugNotifyInfo result = null;
            final String userId = "" + UserSession.getInstance().getLastUserId();
            // Both id and session user must match, so another user's reminder with this id yields
            // null.
            cursor = db.query("t_drug_notify_info", null,
                    "drug_notify_id = ? AND user_id = ? ",
                    new String[]{String.valueOf(id), userId},
                    null, null, null);
            if (cursor.moveToFirst()) {
                result = fromCursor(cursor);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            release();
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return null;
    }

}
