/*
 * Stores vaccine dose records per baby in the t_vaccine_dose_info table. saveDose upserts a row
 * keyed by vaccination_id together with baby_id, while updateByDoseId and findByDoseId address
 * rows by vaccination_id alone and findByBabyId lists every dose for one baby. Each public
 * database method holds the instance's one-permit semaphore, and on an exception it prints the
 * stack trace and returns 0, null or the list gathered so far.
 */
package com.elremex.colorfulhealth.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elremex.colorfulhealth.base.LibraryAdapter;
import com.elremex.colorfulhealth.util.db.TableHelper;
import com.elremex.colorfulhealth.entity.UserVaccineDose;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

/**
 * <p>宝宝针剂数据服</p>
 */
public class VaccineDoseDao {
    /**
     * One-permit semaphore acting as a per-instance mutex around database calls.
     */
    private Semaphore dbLock = new Semaphore(1);
    private SQLiteDatabase database;

    public VaccineDoseDao(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Maps the current row to a dose; the user_name and _id columns are not read.
     */
    private UserVaccineDose fromCursor(Cursor cursor) {
        UserVaccineDose dose = new UserVaccineDose();
        dose.setAgeTag(cursor.getString(cursor.getColumnIndex("age_desc")));
        dose.setAlarmTime(cursor.getString(cursor.getColumnIndex("alarm_time")));
        // The dose ID lives in the vaccination_id column, which every query in this class filters
        // on.
        dose.setDoseId(cursor.getInt(cursor.getColumnIndex("vaccination_id")));
        dose.setFitPeople(cursor.getString(cursor.getColumnIndex("fit_people")));
        dose.setGender(cursor.getInt(cursor.getColumnIndex("gender")));
        dose.setInjectPlayTime(cursor.getString(cursor.getColumnIndex("inject_play_time")));
        dose.setPreventIlness(cursor.getString(cursor.getColumnIndex("prevent_ilness")));
        dose.setProcedure(cursor.getString(cursor.getColumnIndex("procedure")));
        dose.setSecName(cursor.getString(cursor.getColumnIndex("sec_name")));
        dose.setTaboo(cursor.getString(cursor.getColumnIndex("taboo")));
        dose.setUntowardEffect(cursor.getString(cursor.getColumnIndex("untoward_effect")));
        dose.setVaccinName(cursor.getString(cursor.getColumnIndex("vaccin_name")));
        dose.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
        dose.setBabyId(cursor.getString(cursor.getColumnIndex("baby_id")));
        return dose;
    }

    /**
     * <p>创建表</p>
     *
     * @param database database实例
     */
    public static void createTable(SQLiteDatabase database) {
        // Column name to SQL type pairs handed to TableHelper, with an _id integer primary key
        // added.
        ContentValues values = new ContentValues();

        values.put("vaccination_id", "integer");
        values.put("user_name", "text");
        values.put("alarm_time", "text");
        values.put("fit_people", "text");
        values.put("inject_play_time", "text");
        values.put("prevent_ilness", "text");
        values.put("procedure", "text");
        values.put("sec_name", "text");
        values.put("taboo", "text");
        values.put("untoward_effect", "text");
        values.put("user_id", "integer");
        values.put("vaccin_name", "text");
        values.put("gender", "tinyint");
        values.put("age_desc", "text");
        values.put("baby_id", "text");

        LibraryAdapter.log("", "创建表 t_vaccine_dose_info");
        TableHelper.createTable(database, "t_vaccine_dose_info", values, "_id integer primary key");


    }

    /**
     * 获得database操作权，值得注意的是，database的操作权必须和获得一致，
     * 否则会出现操作完成，无法获取到database锁的情况出现。
     *
     * @return 是否获得database操作权
     */
    private boolean acquireLock() {
        // Blocks until the permit is free; an interrupt while waiting returns false.
        try {
            dbLock.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 释放database操作权
     */
    private void releaseLock() {
        // Must balance each acquire; callers do it in finally.
        dbLock.release();
    }


    /**
     * <p>更新指定ID的针剂信息</p>
     *
     * @param id            针剂ID
     * @param contentValues 更新信息
     */
    public long updateByDoseId(int id, ContentValues contentValues) {
        try {
            acquireLock();
            // Returns the number of rows changed; every row with this vaccination_id is updated
            // across all babies, and 0 is returned on an exception.
            return database.update("t_vaccine_dose_info", contentValues, "vaccination_id = ? ", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            releaseLock();
        }
        return 0;
    }


    /**
     * <p>保存针剂信息</p>
     *
     * @param dose 针剂信息
     */
    public long saveDose(UserVaccineDose dose) {
        try {
            acquireLock();
            // Existence is keyed on dose ID and baby ID together, so the same dose for two babies
            // is stored as two rows.
            Cursor cursor = database.query("t_vaccine_dose_info", new String[]{"vaccination_id"}, "vaccination_id = ? AND baby_id = ? ", new String[]{String.valueOf(dose.getDoseId()), dose.getBabyId()}, null, null, null);

            // Only the count is needed, so the cursor is closed before writing.
            boolean hasExist = cursor.getCount() > 0;
            cursor.close();

            ContentValues values = new ContentValues();
            values.put("age_desc", dose.getAgeTag());
            values.put("alarm_time", dose.getAlarmTime());
            values.put("fit_people", dose.getFitPeople());
            values.put("gender", dose.getGender());
            values.put("inject_play_time", dose.getInjectPlayTime());
            values.put("prevent_ilness", dose.getPreventIlness());
            values.put("procedure", dose.getProcedure());
            values.put("sec_name", dose.getSecName());
            values.put("taboo", dose.getTaboo());
            values.put("untoward_effect", dose.getUntowardEffect());
            values.put("user_id", dose.getUserId());
            values.put("vaccin_name", dose.getVaccinName());
            values.put("vaccination_id", dose.getDoseId());
            // user_name is always written as an empty string.
            values.put("user_name", "");
            long resultId;
            // On update baby_id stays out of the values because it is already in the where clause;
            // only the insert path adds it.
            if (hasExist) { // 已存在的针剂信息,执行更新操作
                // The result means different things per branch: update returns the rows affected,
                // for example 1, while insert returns the new row ID such as 42, or -1 if SQLite
                // rejects the insert.
                resultId = database.update("t_vaccine_dose_info", values, "vaccination_id = ? AND baby_id = ? ", new String[]{String.valueOf(dose.getDoseId()), dose.getBabyId()});
            } else { // 否则执行插入操作
                values.put("baby_id", dose.getBabyId());
                resultId = database.insert("t_vaccine_dose_info", null, values);
            }


            return resultId;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            releaseLock();
        }
        // Reached only after an exception, so 0 signals failure here.
        return 0;
    }

    /**
     * <p>查询针剂信息</p>
     *
     * @param id 针剂ID
     * @return 针剂信息
     */
    public UserVaccineDose findByDoseId(int id) {
        Cursor cursor = null;
        try {
            acquireLock();
            // Filters by vaccination_id only; if several babies share it, the first row the query
            // returns is used.
            cursor = database.query("t_vaccine_dose_info", null, "vaccination_id = ? ", new String[]{String.valueOf(id)}, null, null, null);
            // No matching row gives null.
            return cursor.moveToFirst() ? fromCursor(cursor) : null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both return and exception: the lock is released and the cursor closed unless
            // already closed.
            releaseLock();
            if (cursor != null && (!cursor.isClosed())) {
                cursor.close();
            }
        }

        return null;
    }


    /**
     * <p>通过宝宝ID查询针剂</p>
     *
     * @param babyId 宝宝ID
     * @return 针剂列表，无则返回长度为0的集合，不会为空
     */
    public List<UserVaccineDose> findByBabyId(String babyId) {
        Cursor cursor = null;
        List<UserVaccineDose> doses = new ArrayList<UserVaccineDose>();
        try {
            acquireLock();
            cursor = database.query("t_vaccine_dose_info", null, "baby_id = ? ", new String[]{babyId}, null, null, null);
            // The cursor starts before the first row, so each matching row is mapped once.
            while (cursor.moveToNext()) {
                doses.add(fromCursor(cursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            releaseLock();
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }


        // Never null: an empty list when nothing matches, or the rows read before an exception.
        return doses;
    }

}
