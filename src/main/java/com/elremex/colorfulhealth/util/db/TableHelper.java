/*
 * Builds and runs one CREATE TABLE IF NOT EXISTS statement from a table name, an optional
 * primary-key clause and a column-name to type map.
 */
package com.elremex.colorfulhealth.util.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.Map;

/**
 * 建表：columns 为 列名 -> 类型（text、integer ...），pkClause 为主键定义（可为空）
 */
public class TableHelper {

    public static void createTable(SQLiteDatabase db, String table, ContentValues columns, String pkClause) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
        sql.append(table).append(" (");
        boolean first = true;
        // For table "dose", pkClause "id integer primary key" and column name of type text, the
        // statement is CREATE TABLE IF NOT EXISTS dose (id integer primary key, name text).
        if (!TextUtils.isEmpty(pkClause)) {
            sql.append(pkClause);
            first = false;
        }
        for (Map.Entry<String, Object> column : columns.valueSet()) {
            // first records whether anything is written yet, so commas go only between entries.
            if (!first) {
                sql.append(", ");
            }
            sql.append(column.getKey()).append(' ').append(column.getValue());
            first = false;
        }
        sql.append(")");
        db.execSQL(sql.toString());
    }
}
