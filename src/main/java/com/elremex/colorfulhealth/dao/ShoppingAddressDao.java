/*
 * Keeps shipping addresses in the t_shopping_address table, one row per address with an integer
 * _id. queryAll hands the caller a raw cursor to map row by row with fromCursor. saveAddress
 * replaces an addressed row by deleting and re-inserting it under the same _id, while
 * upsertAddress updates it in place and first rebuilds the area text from the matching t_zone_info
 * row, saving nothing when the district is unknown. Throughout, an id of 0 means the address has
 * no stored row yet. The database methods hold the instance's one-permit semaphore and print and
 * swallow exceptions.
 */
package com.elremex.colorfulhealth.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elremex.colorfulhealth.util.db.TableHelper;
import com.elremex.colorfulhealth.entity.ShoppingAddressInfo;
import com.elremex.colorfulhealth.manager.MasterManager;

import java.util.concurrent.Semaphore;

/**
 * 购物地址dao
 */
public class ShoppingAddressDao {
    /**
     * One-permit semaphore acting as a per-instance mutex around database calls.
     */
    private Semaphore dbLock = new Semaphore(1);
    private SQLiteDatabase database;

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

    public ShoppingAddressDao(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * 创建表
     *
     * @param database database实例
     */
    public static void createTable(SQLiteDatabase database) {
        // Column name to SQL type pairs handed to TableHelper as the table's column definitions.
        ContentValues values = new ContentValues();
        values.put("user_name", "text");// 收货人姓名
        values.put("phone", "text");
        values.put("postcode", "text");// 邮编
        values.put("area", "text");// 区域信息
        values.put("address", "text");// 地址
        values.put("user_id", "integer");
        values.put("district_id", "integer");// 区域ID
        values.put("insert_dt", "text");

        // The _id primary key is what fromCursor, deleteById and the save methods use to identify
        // an address.
        TableHelper.createTable(database, "t_shopping_address", values, "_id integer primary key");
    }


    /**
     * <p>查询用户指定的所有购物地址信息</p>
     *
     * @return 指针
     */
    public Cursor queryAll() {
        // The lock covers only the query call itself; the caller owns the returned cursor and must
        // close it. Null is returned if the query throws.
        try {
            acquireLock();
            // Filtered by the master ID from MasterManager, not by the user_id held on any address
            // object.
            return database.query("t_shopping_address", null, "user_id = ? ", new String[]{String.valueOf(MasterManager.getInstance().getMasterId())}, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            releaseLock();
        }

        return null;
    }


    /**
     * Reads the row the cursor is on; it needs every column including _id, which queryAll's null
     * projection provides.
     */
    public ShoppingAddressInfo fromCursor(Cursor cursor) {

        ShoppingAddressInfo addressInfo = new ShoppingAddressInfo();
        addressInfo.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
        addressInfo.setUserName(cursor.getString(cursor.getColumnIndex("user_name")));
        addressInfo.setPostCode(cursor.getString(cursor.getColumnIndex("postcode")));
        addressInfo.setPhoneNumner(cursor.getString(cursor.getColumnIndex("phone")));
        addressInfo.setArea(cursor.getString(cursor.getColumnIndex("area")));
        addressInfo.setAddress(cursor.getString(cursor.getColumnIndex("address")));
        addressInfo.setDistrictId(cursor.getInt(cursor.getColumnIndex("district_id")));
        addressInfo.setInsertDate(cursor.getString(cursor.getColumnIndex("insert_dt")));
        // Carries the row ID back so saveAddress, upsertAddress or deleteById can address this row
        // later.
        addressInfo.setId(cursor.getInt(cursor.getColumnIndex("_id")));

        return addressInfo;
    }

    /**
     * <p>根据ID删除地址</p>
     *
     * @param id 地址ID
     */
    public void deleteById(int id) {
        try {
            acquireLock();
            // 0 is treated as "not stored", so nothing is deleted, though the lock is still taken
            // and released.
            if (id != 0) {
                database.delete("t_shopping_address", "_id = ? ", new String[]{String.valueOf(id)});
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            releaseLock();
        }

    }


    /**
     * <p>保存收货地址</p>
     * <p><b>如果此信息已有，则先删除再重新插入</b></p>
     *
     * @param shoppingAddressInfo 地址信息
     */
    public void saveAddress(ShoppingAddressInfo shoppingAddressInfo) {

        try {
            acquireLock();
            ContentValues values = new ContentValues();
            // A non-zero id removes any old row and re-inserts with the same explicit _id, so the
            // address keeps its ID. Example: saving id 5 deletes row 5 and inserts a new row 5;
            // with id 0 no _id is put and SQLite assigns one.
            if (shoppingAddressInfo.getId() != 0) {
                Cursor cursor = database.query("t_shopping_address", new String[]{"_id"}, "_id = ? ", new String[]{String.valueOf(shoppingAddressInfo.getId())}, null, null, null);
                if (cursor.getCount() > 0) {
                    database.delete("t_shopping_address", "_id = ? ", new String[]{String.valueOf(shoppingAddressInfo.getId())});
                }
                // Put even when no row existed, so an address with an unseen non-zero ID is
                // inserted under that ID.
                values.put("_id", shoppingAddressInfo.getId());
                cursor.close();
            }
            values.put("user_id", shoppingAddressInfo.getUserId());
            values.put("user_name", shoppingAddressInfo.getUserName());
            values.put("postcode", shoppingAddressInfo.getPostCode());
            values.put("area", shoppingAddressInfo.getArea());
            values.put("phone", shoppingAddressInfo.getPhoneNumner());
            values.put("address", shoppingAddressInfo.getAddress());
            values.put("district_id", shoppingAddressInfo.getDistrictId());
            values.put("insert_dt", shoppingAddressInfo.getInsertDate());
            database.insert("t_shopping_address", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            releaseLock();
        }
    }

    /**
     * <p>插入或更新进DB</p>
     * <p>区域信息按district_id从t_zone_info中重新生成</p>
     *
     * @param shoppingAddressInfo 收货地址信息
     */
    public void upsertAddress(ShoppingAddressInfo shoppingAddressInfo) {
        try {
            acquireLock();
            ContentValues values = new ContentValues();
            boolean update = false;
            // Three cases: id 0 inserts with an SQLite-assigned _id, a non-zero id already present
            // updates that row, and a non-zero id not present inserts under that id.
            if (shoppingAddressInfo.getId() != 0) {
                Cursor cursor = database.query("t_shopping_address", new String[]{"_id"}, "_id = ? ", new String[]{String.valueOf(shoppingAddressInfo.getId())}, null, null, null);
                if (cursor.getCount() > 0) {
                    update = true;
                } else {
                    update = false;
                    values.put("_id", shoppingAddressInfo.getId());
                }

                cursor.close();
            }

            // The district lookup comes before any write, so an unknown district leaves the table
            // unchanged.
            Cursor cursor = database.query("t_zone_info", null, "district_id = ? ", new String[]{String.valueOf(shoppingAddressInfo.getDistrictId())}, null, null, null);
            if (!cursor.moveToFirst()) {
                // 找不到对应区域时不保存
                cursor.close();
                // Early return inside try, so the finally block still releases the lock.
                return;
            }

            // Replaces the caller's area on the passed object with the zone's text form, so the
            // object itself is changed as well as the stored row.
            shoppingAddressInfo.setArea(ZoneInfoDao.cursorToZoneInfo(cursor).toString());
            cursor.close();

            values.put("user_id", shoppingAddressInfo.getUserId());
            values.put("user_name", shoppingAddressInfo.getUserName());
            values.put("postcode", shoppingAddressInfo.getPostCode());
            values.put("area", shoppingAddressInfo.getArea());
            values.put("phone", shoppingAddressInfo.getPhoneNumner());
            values.put("address", shoppingAddressInfo.getAddress());
            values.put("district_id", shoppingAddressInfo.getDistrictId());
            values.put("insert_dt", shoppingAddressInfo.getInsertDate());
            if (update) {
                // Update is keyed by _id, which is in the where clause and not in the values, for
                // this path.
                database.update("t_shopping_address", values, "_id = ? ", new String[]{String.valueOf(shoppingAddressInfo.getId())});
            } else {
                database.insert("t_shopping_address", null, values);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            releaseLock();
        }
    }

}
