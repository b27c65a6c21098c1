/*
 * Persists orders in the t_order table and rebuilds them as OrderInfo objects. Message and private
 * service orders are stored as MessageOrder, whose chat ID and doctor avatar path go in the
 * generic other_info_1 and other_info_2 columns. saveOrder replaces any row with the same order ID
 * by deleting and inserting, and findOrder reads back an order of the current master user. Both
 * public database methods hold the instance's one-permit semaphore, and exceptions are printed and
 * swallowed.
 */
package com.elremex.colorfulhealth.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elremex.colorfulhealth.entity.MessageOrder;
import com.elremex.colorfulhealth.entity.OrderInfo;
import com.elremex.colorfulhealth.entity.ServiceInfo;
import com.elremex.colorfulhealth.util.db.TableHelper;
import com.elremex.colorfulhealth.manager.MasterManager;

import java.util.concurrent.Semaphore;

/**
 * <p/>非并发操作的Dao工具类
 */
public class OrderDao {
    /**
     * One-permit semaphore acting as a per-instance mutex around database calls.
     */
    private Semaphore dbLock = new Semaphore(1);
    private SQLiteDatabase database;


    public OrderDao(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Static so rows can be mapped without a DAO instance; the cursor must already be on a row,
     * and order_type chooses the class to build.
     */
    public static OrderInfo fromCursor(Cursor cursor) {
        OrderInfo order = null;
        int orderType = cursor.getInt(cursor.getColumnIndex("order_type"));

        switch (orderType) {
            // Both service types share MessageOrder; the two extension columns are read back in
            // the same order saveOrder writes them.
            case ServiceInfo.SERVICE_TYPE_MESSAGE:
            case ServiceInfo.SERVICE_TYPE_PRIVATE:
                order = new MessageOrder();
                MessageOrder messageOrder = (MessageOrder) order;
                messageOrder.setChatId(cursor.getString(cursor.getColumnIndex("other_info_1")));
                messageOrder.setDocAvaterPath(cursor.getString(cursor.getColumnIndex("other_info_2")));
                break;
            // Any other order type becomes a plain OrderInfo, and its extension columns are
            // ignored.
            default:
                order = new OrderInfo();
                break;

        }

        order.setUserid(cursor.getInt(cursor.getColumnIndex("user_id")));
        order.setDocName(cursor.getString(cursor.getColumnIndex("doc_name")));
        order.setFee(cursor.getString(cursor.getColumnIndex("fee")));
        order.setOrderId(cursor.getString(cursor.getColumnIndex("order_id")));
        // Reuses the value read for the switch, so the object reports the same type that picked
        // its class.
        order.setOrderType(orderType);

        return order;
    }

    /**
     * <p/>创建表
     *
     * @param database database实例
     */
    public static void createTable(SQLiteDatabase database) {
        // Column name to SQL type pairs; the last argument adds an _id integer primary key.
        ContentValues values = new ContentValues();

        values.put("doc_name", "text");
        values.put("fee", "text");
        values.put("order_id", "text");
        values.put("order_type", "tinyint");
        values.put("user_id", "integer");

        // 四个扩展列
        values.put("other_info_1", "text");
        values.put("other_info_2", "text");
        values.put("other_info_3", "text");
        values.put("other_info_4", "text");

        TableHelper.createTable(database, "t_order", values, "_id integer primary key");

    }


    /**
     * <p/>获得database操作权，值得注意的是，database的操作权必须和获得一致，
     * 否则会出现操作完成，无法获取到database锁的情况出现。
     *
     * @return 是否获得database操作权
     */
    private boolean acquireLock() {
        try {
            dbLock.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * <p/>释放database操作权
     */
    private void releaseLock() {
        dbLock.release();
    }


    /**
     * <p/>查看订单信息
     *
     * @param orderId   订单ID
     * @param orderType 订单类型
     * @return 返回订单信息，没有则返回null
     */
    public MessageOrder findOrder(String orderId, int orderType) {

        try {
            acquireLock();
            // All three conditions must match, and user_id comes from MasterManager rather than a
            // parameter, so orders saved under another user ID are not found.
            Cursor cursor = database.query("t_order", null, "user_id = ? And order_id = ? And order_type = ? ",
                    new String[]{String.valueOf(MasterManager.getInstance().getMasterId()),
                            orderId, String.valueOf(orderType)}, null, null, null);
            // Only the first matching row is used.
            if (cursor.moveToFirst()) {
                // The cast holds only when orderType is one of the two message service types; any
                // other type makes fromCursor return a plain OrderInfo, the cast throws, the
                // exception is caught, and the method returns null.
                MessageOrder order = (MessageOrder) fromCursor(cursor);
                cursor.close();
                return order;
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            releaseLock();
        }

        // Reached when no row matched or an exception occurred.
        return null;

    }


    /**
     * <p/>
     * <p>保存订单,如果订单ID已存在，则先删除此订单，
     * 再保存一条，框架不负责判断订单的状态，因此只要
     * 订单ID相同就作更新处理。</p>
     *
     * @param order 订单信息
     */
    public void saveOrder(OrderInfo order) {
        try {
            acquireLock();
            ContentValues contentValues = new ContentValues();

            // With a null order ID the replace step is skipped, so each such save adds another
            // row.
            if (null != order.getOrderId()) {
                // The existing-row check uses order_id alone, so saving order "A" removes any
                // earlier row "A" whatever its user or type.
                Cursor cursor = database.query("t_order", new String[]{"_id"}, "order_id = ? ", new String[]{order.getOrderId()}, null, null, null);
                if (cursor.getCount() > 0) {
                    // The row is deleted and re-inserted rather than updated in place; no _id is
                    // put in the values, so SQLite picks the new row's _id.
                    database.delete("t_order", "order_id = ? ", new String[]{order.getOrderId()});
                }

                cursor.close();
            }

            contentValues.put("user_id", order.getUserid());
            contentValues.put("doc_name", order.getDocName());
            contentValues.put("order_id", order.getOrderId());
            contentValues.put("order_type", order.getOrderType());
            contentValues.put("fee", order.getFee());


            // Only a MessageOrder fills the extension columns; other orders leave them null.
            if (order instanceof MessageOrder) {
                MessageOrder messageOrder = (MessageOrder) order;
                contentValues.put("other_info_1", messageOrder.getChatId());
                contentValues.put("other_info_2", messageOrder.getDocAvaterPath());
            }

            database.insert("t_order", null, contentValues);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            releaseLock();
        }
    }


}
