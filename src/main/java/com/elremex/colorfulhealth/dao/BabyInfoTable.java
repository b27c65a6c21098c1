/*
 * Schema holder for the baby-info table. The static createTable declares its columns, and each
 * instance keeps a database handle and a one-permit semaphore, the same shape as the other DAOs
 * here.
 */
package com.elremex.colorfulhealth.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.elremex.colorfulhealth.util.db.TableHelper;

import java.util.concurrent.Semaphore;

public class BabyInfoTable {

    private SQLiteDatabase db;
    private Semaphore lock = new Semaphore(1);

    public BabyInfoTable(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Column names map to SQL type strings in a ContentValues, which TableHelper receives along
     * with the primary-key clause for "_id".
     */
    public static void createTable(SQLiteDatabase db) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("age", "tinyint");
        contentValues.put("gender", "tinyint");
        contentValues.put("baby_id", "integer");
        contentValues.put("preact_remind", "smallint");
        contentValues.put("birthday", "text");
        contentValues.put("avater_path", "text");
        contentValues.put("user_id", "text");
        contentValues.put("district_id", "integer");
        TableHelper.createTable(db, "t_baby_info", contentValues, "_id integer primary key");
    }
}
