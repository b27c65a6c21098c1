/*
 * Reads and writes notification records in the SQLite table t_xg_notification and maps each row to
 * and from an XGNotification. Each instance has a one-permit semaphore, so its reads and writes
 * run one at a time. createTable must run before the instance methods. Reads return rows newest
 * first by update_time. Saves either update a matching row or insert a new one.
 */
package com.elremex.colorfulhealth.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elremex.colorfulhealth.util.db.TableHelper;
import com.elremex.colorfulhealth.entity.XGNotification;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

public class NotificationDao {
	/**
	 * Holds a single permit, so only one guarded call on this instance reaches the database at a
	 * time. Other instances each have their own semaphore.
	 */
	private Semaphore lock = new Semaphore(1);
	private SQLiteDatabase db;
	
	public NotificationDao(SQLiteDatabase db) {
		this.db = db;
	}
	
	public static void createTable(SQLiteDatabase db){
	    ContentValues fields = new ContentValues();
	    fields.put("user_id", "bigint");
	    fields.put("title", "text");
	    fields.put("content", "text");
	    fields.put("activity", "text");
	    fields.put("action_type", "tinyint");
	    fields.put("update_time", "bigint");
	    fields.put("custom_content", "text");
	    TableHelper.createTable(db, "t_xg_notification", fields, "_id integer primary key");

	}
	
	/**
	 * Blocks until the permit is free. It returns false only if the thread is interrupted while
	 * waiting, after printing the stack trace.
	 */
	private boolean acquireLock(){
		try {
			lock.acquire();
			return true;
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	private void releaseLock(){
    	lock.release();
    }
	
	/**
	 * Reads the current row by column name, so the cursor must include every column, as the
	 * full-row query in getAllNotifications does. The user_id column fills msg_id, and
	 * update_time, stored as bigint, is read back with getString.
	 */
	public XGNotification cursorToNotification(Cursor cursor){
		XGNotification notification = new XGNotification();
		notification.setId(cursor.getInt(cursor.getColumnIndex("_id")));
		notification.setMsg_id(cursor.getLong(cursor.getColumnIndex("user_id")));
		notification.setTitle(cursor.getString(cursor.getColumnIndex("title")));
		notification.setContent(cursor.getString(cursor.getColumnIndex("content")));
		notification.setActivity(cursor.getString(cursor.getColumnIndex("activity")));
		notification.setNotificationActionType(cursor.getInt(cursor.getColumnIndex("action_type")));
		notification.setUpdate_time(cursor.getString(cursor.getColumnIndex("update_time")));
		notification.setCustomContent(cursor.getString(cursor.getColumnIndex("custom_content")));
		return notification;
	}
	
	
	
	public List<XGNotification>  getAllNotifications(){
		List<XGNotification> results = new ArrayList<XGNotification>();
		Cursor cursor = null;
		try {
			acquireLock();
			cursor = db.query("t_xg_notification", null, null, null, null, null, "update_time desc");
			if (cursor.moveToFirst()) {
	            do {
	            	XGNotification notification = cursorToNotification(cursor);
	            	results.add(notification);
	            } while (cursor.moveToNext());
	        }
		}catch (Exception e) {
			e.printStackTrace();
		} finally{
			if (cursor != null) {
				cursor.close();
			}
			releaseLock();
		}
		return results;
	}
	
	
	public void saveNotification(XGNotification notification) {
		try {
			acquireLock();
			ContentValues values = new ContentValues();
			boolean isUpdate = false;
			// An id of 0 inserts without _id, and SQLite assigns one. For a nonzero id, a matching
			// row is updated; otherwise a row is inserted with that same _id. For example, id 5
			// absent from the table gives a new row with _id 5.
			if(notification.getId() != 0){
				Cursor cursor = db.query("t_xg_notification", new String[] { "_id" }, "_id = ? ", new String[] { String.valueOf(notification.getId()) }, null, null, null);
				if (cursor.getCount() > 0) {
					isUpdate = true;
				} else {
					values.put("_id", notification.getId());
				}
				cursor.close();
			}
			values.put("user_id", notification.getMsg_id());
			values.put("title", notification.getTitle());
			values.put("content", notification.getContent());
			values.put("activity", notification.getActivity());
			values.put("action_type", notification.getNotificationActionType());
			values.put("update_time", notification.getUpdate_time());
			values.put("custom_content", notification.getCustomContent());
			if (isUpdate)
				db.update("t_xg_notification", values, "_id = ? ", new String[] { String.valueOf(notification.getId()) });
			else
				db.insert("t_xg_notification", null, values);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			releaseLock();
		}
	}
}
