/*
 * Keeps one row per user in t_user_info, keyed by the user id carried in MasterInfo rather than a
 * generated one. getById reads a row back into MasterInfo, and save upserts by checking whether
 * the id exists before updating or inserting. Both take the instance's one-permit semaphore and
 * release it in finally. Exceptions are printed, so getById then returns null and save returns
 * without writing.
 */
package com.elremex.colorfulhealth.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elremex.colorfulhealth.entity.MasterInfo;
import com.elremex.colorfulhealth.util.db.TableHelper;

import java.util.concurrent.Semaphore;

public class MasterInfoDao {

    private SQLiteDatabase db;
    /**
     * A single permit orders getById and save on this object, so one save's check-then-write is
     * not interleaved with another save through this DAO.
     */
    private Semaphore lock = new Semaphore(1);

    public MasterInfoDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Reads the positioned row by column name. pes_ip, pes_port and is_use exist in the table but
     * are not read into MasterInfo.
     */
    private MasterInfo fromCursor(Cursor cursor) {
        MasterInfo master = new MasterInfo();
        master.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
        master.setUserName(cursor.getString(cursor.getColumnIndex("user_name")));
        master.setAvaterPath(cursor.getString(cursor.getColumnIndex("avater_path")));
        master.setLoginAuth(cursor.getString(cursor.getColumnIndex("login_auth_key")));
        master.setPhoneNumner(cursor.getString(cursor.getColumnIndex("phone")));
        master.setBirthday(cursor.getLong(cursor.getColumnIndex("birthday")));
        master.setChatId(cursor.getString(cursor.getColumnIndex("chat_id")));
        master.setGender(cursor.getInt(cursor.getColumnIndex("gender")));
        master.setLastLoginDt(cursor.getLong(cursor.getColumnIndex("last_login_dt")));
        master.setAddress(cursor.getString(cursor.getColumnIndex("address")));
        master.setAreaId(cursor.getInt(cursor.getColumnIndex("area_id")));
        return master;
    }

    /**
     * user_id is the primary key, so save supplies it explicitly on insert instead of letting
     * SQLite choose one.
     */
    public static void createTable(SQLiteDatabase db) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("user_name", "text");
        contentValues.put("phone", "text");
        contentValues.put("login_auth_key", "text");
        contentValues.put("pes_ip", "integer");
        contentValues.put("pes_port", "integer");
        contentValues.put("is_use", "tinyint");
        contentValues.put("last_login_dt", "integer");
        contentValues.put("avater_path", "text");
        contentValues.put("gender", "tinyint");
        contentValues.put("birthday", "tinyint");
        contentValues.put("chat_id", "text");
        contentValues.put("address", "text");
        contentValues.put("area_id", "integer");
        TableHelper.createTable(db, "t_user_info", contentValues, "user_id integer primary key");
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
     * Returns null both when no row has this id and when the query throws.
     */
    public MasterInfo getById(int id) {
        try {
            acquire();
            MasterInfo master = null;
            Cursor cursor = db.query("t_user_info", null,
                    "user_id = ? ",
                    new String[]{String.valueOf(id)},
                    null, null, null);
            if (cursor.moveToFirst()) {
                master = fromCursor(cursor);
            }
            cursor.close();
            return master;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            release();
        }
        return null;
    }

    public void save(MasterInfo master) {
        try {
            acquire();
            ContentValues contentValues = new ContentValues();
            // The existence check picks the write. If user 7 is already stored, its columns are
            // updated in place. If user 7 is absent, user_id 7 is added to the values and a new
            // row is inserted.
            Cursor cursor = db.query("t_user_info",
                    new String[]{"user_id"},
                    "user_id = ? ",
                    new String[]{String.valueOf(master.getUserId())},
                    null, null, null);
            boolean isUpdate = false;
            if (cursor.getCount() > 0) {
                isUpdate = true;
            } else {
                contentValues.put("user_id", master.getUserId());
            }
            cursor.close();

            contentValues.put("user_name", master.getUserName());
            contentValues.put("avater_path", master.getAvaterPath());
            contentValues.put("login_auth_key", master.getLoginAuth());
            contentValues.put("phone", master.getPhoneNumner());
            contentValues.put("birthday", master.getBirthday());
            contentValues.put("chat_id", master.getChatId());
            contentValues.put("gender", master.getGender());
            contentValues.put("address", master.getAddress());
            contentValues.put("area_id", master.getAreaId());
            // Every save overwrites all ten mapped columns, so a null String field in master
            // clears the stored value.
            contentValues.put("last_login_dt", master.getLastLoginDt());

            if (isUpdate) {
                db.update("t_user_info", contentValues,
                        "user_id = ? ",
                        new String[]{String.valueOf(master.getUserId())});
            } else {
                db.insert("t_user_info", null, contentValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            release();
        }
    }
}
