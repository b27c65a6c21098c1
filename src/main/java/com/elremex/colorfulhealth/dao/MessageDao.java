/*
 * Stores chat messages for orders in the t_order_message table and reads them back as typed
 * message objects. The media_type column selects the subclass on read: 0 is text, 2 is image, and
 * any other value is a system message. toContentValues and fromCursor mirror each other's column
 * mapping so that a saved message reads back with the same fields. Each public read or write runs
 * while holding the instance's one-permit semaphore, and database exceptions are printed and
 * swallowed instead of being passed to the caller.
 */
package com.elremex.colorfulhealth.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elremex.colorfulhealth.util.db.TableHelper;
import com.elremex.colorfulhealth.ui.chat.model.MessageInfo;
import com.elremex.colorfulhealth.ui.chat.model.ImageMessage;
import com.elremex.colorfulhealth.ui.chat.model.SystemMessage;
import com.elremex.colorfulhealth.ui.chat.model.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

/**
 * 非并发操作的Dao工具类
 */
public class MessageDao {
    /**
     * One-permit semaphore used as a mutex, so only one of this instance's public database methods
     * runs at a time. It belongs to the instance, so two MessageDao objects over the same database
     * do not block each other.
     */
    private Semaphore dbLock = new Semaphore(1);
    /**
     * Handle supplied by the caller; this class never opens or closes it.
     */
    private SQLiteDatabase database;


    public MessageDao(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Builds a message from the row the cursor is currently on, so the caller must have positioned
     * it first. media_type picks the subclass and its extra columns, and the shared header columns
     * are then filled in the same way for every subclass. Example: a row with media_type 2 gives
     * an ImageMessage whose media URL comes from web_path, local path from file_name and thumb URL
     * from local_path.
     */
    private MessageInfo fromCursor(Cursor cursor) {
        MessageInfo messageInfo = null;

        int mediaType = cursor.getInt(cursor.getColumnIndex("media_type"));

        // Only 0 and 2 have subtype columns; a row with media_type 1, for instance, becomes a
        // SystemMessage that carries just the common fields below.
        switch (mediaType) {
            case 0:
                messageInfo = new TextMessage();
                TextMessage textMessage = (TextMessage) messageInfo;
                textMessage.setText(cursor.getString(cursor.getColumnIndex("text")));
                break;
            case 2:
                messageInfo = new ImageMessage();
                ImageMessage sentMessage = (ImageMessage) messageInfo;
                sentMessage.setMediaUrl(cursor.getString(cursor.getColumnIndex("web_path")));
                sentMessage.setLocalPath(cursor.getString(cursor.getColumnIndex("file_name")));
                sentMessage.setThumbUrl(cursor.getString(cursor.getColumnIndex("local_path")));
                break;
            default:
                messageInfo = new SystemMessage();
        }

        // The common fields are copied after the switch, so no branch has to repeat them.
        messageInfo.setSmsId(cursor.getString(cursor.getColumnIndex("sms_id")));
        messageInfo.setSeqId(cursor.getString(cursor.getColumnIndex("seq_id")));
        messageInfo.setIoType(cursor.getInt(cursor.getColumnIndex("io_type")));
        messageInfo.setOrderId(cursor.getString(cursor.getColumnIndex("order_id")));
        messageInfo.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
        messageInfo.setUserName(cursor.getString(cursor.getColumnIndex("user_name")));
        // Epoch-style long that findByOrderId sorts on to return messages earliest first.
        messageInfo.setTime(cursor.getLong(cursor.getColumnIndex("time")));
        messageInfo.setState(cursor.getInt(cursor.getColumnIndex("state")));
        messageInfo.setOrderId(cursor.getString(cursor.getColumnIndex("order_id")));
        messageInfo.setOrderType(cursor.getInt(cursor.getColumnIndex("order_type")));
        return messageInfo;
    }


    /**
     * <p>
     * 创建表
     * </p>
     *
     * @param database
     *            database实例
     */
    public static void createTable(SQLiteDatabase database) {
        // Keys are column names and values are SQL type names, not row data; TableHelper receives
        // them as the column definitions of t_order_message.
        ContentValues values = new ContentValues();

        values.put("order_id", "integer");
        values.put("sms_id", "text");
        values.put("seq_id", "text");
        values.put("io_type", "integer");
        values.put("user_id", "integer");
        values.put("user_name", "text");
        values.put("media_type", "integer");
        values.put("time", "bigint");
        values.put("state", "integer");

        // 文字类型拓展
        values.put("text", "text");

        // 语音扩展
        values.put("duration", "integer");

        // 资源路径
        values.put("web_path", "text");
        values.put("file_name", "text");
        values.put("local_path", "text");

        // 聊天ID
        values.put("chat_id", "text");

        // 订单类型拓展
        values.put("order_type", "text");

        // The trailing definition argument is empty here, while the other tables in this package
        // pass an _id primary key.
        TableHelper.createTable(database, "t_order_message", values, "");

    }


    /**
     * <p>
     * 将messageInfo转换成ContentValues对象
     * </p>
     *
     * @param messageInfo 消息信息，不能为null
     * @return 填充好对象的ContentValues实例
     */
    private ContentValues toContentValues(MessageInfo messageInfo) {
        // Inverse of fromCursor: the switch adds subtype-only columns for media types 0 and 2,
        // other types add none, and then the common columns are written for every message.
        ContentValues values = new ContentValues();
        // The casts rely on getMediaType agreeing with the runtime class; a message that reports 2
        // but is not an ImageMessage throws ClassCastException, which saveMessage catches and
        // prints, so nothing is written.
        switch (messageInfo.getMediaType()) {
            case 0:
                TextMessage textMessage = (TextMessage) messageInfo;
                values.put("text", textMessage.getText());
                break;
            case 2:
                ImageMessage sentMessage = (ImageMessage) messageInfo;
                // Same column pairing as fromCursor, so an image message survives a save and
                // reload unchanged.
                values.put("web_path", sentMessage.getMediaUrl());
                values.put("file_name", sentMessage.getLocalPath());
                values.put("local_path", sentMessage.getThumbUrl());
                break;
        }

        values.put("order_id", messageInfo.getOrderId());
        values.put("sms_id", messageInfo.getSmsId());
        values.put("seq_id", messageInfo.getSeqId());
        values.put("io_type", messageInfo.getIoType());
        // Stored so that fromCursor can later rebuild the same subclass.
        values.put("media_type", messageInfo.getMediaType());
        values.put("user_id", messageInfo.getUserId());
        values.put("user_name", messageInfo.getUserName());
        values.put("time", messageInfo.getTime());
        values.put("state", messageInfo.getState());
        values.put("order_type", messageInfo.getOrderType());
        return values;
    }

    /**
     * <p>
     * 获得database操作权，值得注意的是，database的操作权必须和获得一致，
     * 否则会出现操作完成，无法获取到database锁的情况出现。
     * </p>
     *
     * @return 是否获得database操作权
     */
    private boolean acquireLock() {
        // Blocks until the single permit is free; an interrupt while waiting returns false.
        try {
            dbLock.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * <p>
     * 释放database操作权
     * </p>
     */
    private void releaseLock() {
        // Returns the permit; every public method calls this exactly once, in its finally block.
        dbLock.release();
    }

    public String getTableName() {
        return "t_order_message";
    }


    /**
     * <p>
     * 根据订单ID获得对应所有message,数据库将按照
     * 时间从早到晚排序
     * </p>
     *
     * @param orderId 订单ID
     * @return 返回从早到晚的所有消息实例
     */
    public List<MessageInfo> findByOrderId(String orderId) {
        // Created before the query, so an empty list rather than null is returned when there are
        // no rows or the query throws.
        List<MessageInfo> messageInfos = new ArrayList<MessageInfo>(0);
        Cursor cursor = null;
        try {
            acquireLock();

            // The order ID is bound as a selection argument, and time asc makes the list run from
            // earliest to latest.
            cursor = database
                    .query(getTableName(), null, "order_id = ? ", new String[]{orderId}, null, null, "time asc");
            // The cursor starts before the first row, so moveToNext visits each row once; zero
            // rows leave the list empty.
            while (cursor.moveToNext()) {
                messageInfos.add(fromCursor(cursor));
            }

            if (null != cursor) {
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Done in finally so the permit comes back even if the query or row mapping throws.
            releaseLock();
        }


        return messageInfos;

    }


    /**
     * <p>
     * 保存消息
     * </p>
     *
     * @param msg 消息实例，不可以为空
     */
    public void saveMessage(MessageInfo msg) {

        // A null message is ignored without any error.
        if (null == msg) {
            return;
        }

        try {
            acquireLock();

            // A stored message is identified by the pair order_id and sms_id; this probe decides
            // between update and insert. Example: saving again with the same order and sms IDs
            // rewrites that row, while a new sms_id in the same order adds a row.
            String where = "order_id = ? and sms_id = ? ";
            String[] whereArgs = new String[]{String.valueOf(msg.getOrderId()), msg.getSmsId()};
            Cursor cursor = database.query("t_order_message", null, where,
                    whereArgs, null, null,
                    null);


            // 执行更新操作
            ContentValues values = toContentValues(msg);
            // Update reuses the same where clause and arguments, so only the matching pair is
            // rewritten.
            if (cursor.getCount() > 0) {
                database.update("t_order_message", values, where,
                        whereArgs);
            } else {
                // No matching row, so the full set of values becomes a new row.
                database.insert("t_order_message", null, values);
            }

            if (null != cursor) {
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            releaseLock();
        }
    }

    /**
     * <p>
     * 根据消息ID更新
     * </p>
     *
     * @param smsId 消息ID
     * @param value 新的属性值，需要更新的属性字段即可，不
     *              需要更新的不需要放入
     */
    public void updateBySmsId(String smsId, ContentValues value) {
        try {
            acquireLock();

            // Only the columns present in value change, and every row with this sms_id is updated
            // whatever its order_id.
            database.update("t_order_message", value, "sms_id = ? ",
                    new String[]{smsId});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            releaseLock();
        }


    }

    /**
     * <p>
     * 根据消息ID删除
     * </p>
     *
     * @param smsId 消息ID
     */
    public void deleteBySmsId(String smsId) {
        try {
            acquireLock();
            // Removes every row with this sms_id, across all orders.
            database.delete("t_order_message", "sms_id = ? ", new String[]{smsId});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            releaseLock();
        }
    }


}
