package com.elremex.colorfulhealth.ui.chat;

import android.content.ContentValues;
import android.text.TextUtils;

import com.elremex.chwp.util.StringUtils;
import com.elremex.colorfulhealth.manager.AppManager;
import com.elremex.colorfulhealth.manager.MasterManager;
import com.elremex.colorfulhealth.manager.NotificationHelper;
import com.elremex.colorfulhealth.ui.chat.model.MessageInfo;
import com.elremex.colorfulhealth.ui.chat.model.ImageMessage;
import com.elremex.colorfulhealth.messaging.HandlerRegistry;
import com.elremex.colorfulhealth.base.LibraryAdapter;
import com.yzx.api.UCSMessage;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One session per chat id, cached in a static map. Messages are keyed by sms id, and the
 * LinkedHashMap keeps insertion order, which is the order getMessages returns.
 */
public class ChatSession {
    String orderId;
    private boolean inBackground = true;
    private boolean started;
    private boolean hasOrder;
    private String chatId;
    private int orderType;
    Map<String, MessageInfo> messages = new LinkedHashMap<String, MessageInfo>();
    private int messageCount;
    private MessageInfo lastMessage;
    private static HashMap<String, ChatSession> sSessions = new HashMap<String, ChatSession>();

    private static boolean sEnabled;

    private ChatSession(String chatId) {
        this.chatId = chatId;
    }

    /**
     * Returns the cached session for chatId, or creates and caches one. The same id gives the same
     * instance until release clears the cache.
     */
    public static ChatSession obtain(String chatId) {
        ChatSession session;

        if (sSessions.containsKey(chatId)) {
            session = sSessions.get(chatId);
        } else {
            session = new ChatSession(chatId);
            sSessions.put(chatId, session);
        }

        return session;
    }

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static boolean isEnabled() {
        return sEnabled;
    }

    public Collection<MessageInfo> getMessages() {
        return messages.values();
    }

    /**
     * The time argument is not used. The map is cleared first, so it stays empty until
     * HistoryLoadTask refills it, and it stays empty for good if no order id is set.
     */
    public void loadHistory(long time) {
        messages.clear();
        new HistoryLoadTask(this).execute();
    }

    /**
     * A message whose sms id is already in the map replaces that entry in place instead of adding
     * a second one.
     */
    public void onReceive(MessageInfo info) {
        messages.put(info.getSmsId(), info);
        persistAsync(info);

        lastMessage = info;
        LibraryAdapter.log(" onRec  " + info);
        // The first received message fixes the order id and type used by later sends, unless
        // setOrder has already run.
        if (!hasOrder) {
            setOrder("" + info.getOrderId(), info.getOrderType());
        }

        // In the foreground only the list is refreshed. In the background the unread count grows
        // and a notification is shown instead.
        if (!inBackground) {
            HandlerRegistry.sendMessage(11201, 1);
        } else {
            messageCount++;
            NotificationHelper.showChatNotification(info.getOrderType(), info);
        }

    }

    public static void persistAsync(MessageInfo info) {
        new SaveMessageTask(info).execute();
    }

    /**
     * The local path is used as sms id, seq id and map key until the server id is known.
     * updateImage looks the message up by this key, and onUpdate removes it by seq id.
     */
    public ImageMessage createLocalMessage(String localPath, String thumbUrl) {
        ImageMessage sentMessage = new ImageMessage();
        sentMessage.setLocalPath(localPath);
        sentMessage.setChatId(chatId);
        sentMessage.setOrderId(orderId);
        sentMessage.setThumbUrl(thumbUrl);
        sentMessage.setState(1);

        sentMessage.setIoType(1);
        sentMessage.setSmsId(localPath);
        sentMessage.setSeqId(localPath);
        sentMessage.setTime(System.currentTimeMillis());
        messages.put(localPath, sentMessage);

        persistAsync(sentMessage);

        HandlerRegistry.sendMessage(11201, 1);

        return sentMessage;
    }

    /**
     * Only the first call after construction or release resets the unread count.
     */
    public void start() {
        if (!started) {
            started = true;
            messageCount = 0;
        }
    }

    public void setInBackground(boolean inBackground) {
        this.inBackground = inBackground;
    }

    public void sendText(String text) {

        JSONObject json = new JSONObject();

        try {
            json.put("c", text);
            json.put("mt", 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendPayload(json);

    }

    public void sendImage(String seqId, String url) {
        JSONObject json = new JSONObject();

        try {
            json.put("f", url);
            json.put("seq", seqId);

            json.put("mt", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendPayload(json);
    }

    /**
     * 图片上传完成：把服务器文件名放到待发的图片消息上，再发送图片消息
     *
     * @param key        待发消息的 key（createLocalMessage 的 localPath，即发送时的 seq）
     * @param serverName 上传后服务器返回的文件名，上传失败时为空
     */
    public void updateImage(String key, String serverName) {
        MessageInfo info = messages.get(key);
        if (TextUtils.isEmpty(serverName)) {
            // 上传失败，标记为发送失败
            if (info != null) {
                info.setState(3);
                onUpdate(info);
            }
            return;
        }
        // Only the in-memory message gets the server name. The image is sent even when no pending
        // message exists under key.
        if (info instanceof ImageMessage) {
            ((ImageMessage) info).setMediaUrl(serverName);
        }
        sendImage(key, serverName);
    }

    /**
     * Once this has run, onReceive no longer changes the order.
     */
    public void setOrder(String orderId, int orderType) {
        this.orderId = orderId;
        this.orderType = orderType;

        hasOrder = true;
    }

    /**
     * Adds the order and sender fields shared by text and image payloads. If this fails, the error
     * is only printed and the message is still sent without the missing fields.
     */
    private void sendPayload(JSONObject json) {
        try {
            json.put("oid", orderId);
            json.put("ot", orderType);
            json.put("sid", MasterManager.getInstance().getMasterId());
            json.put("sn", StringUtils.nullToEmpty(MasterManager.getInstance().getMaster().getUserName()).toString());
        } catch (Exception e) {

            e.printStackTrace();
        }

        UCSMessage.sendUcsMessage(chatId, json.toString(), "", 1);
    }

    public void onUpdate(MessageInfo info) {
        messages.put(info.getSmsId(), info);
        lastMessage = info;
        // A confirmed image replaces the pending copy stored under its seq id, in memory and in
        // the database, before the confirmed copy is saved.
        if (info.getState() == 1) {

            if (info instanceof ImageMessage) {
                ImageMessage sending = (ImageMessage) info;
                messages.remove(sending.getSeqId());

                AppManager.getInstance().getDatabase().getMessageDao().deleteBySmsId(sending.getSeqId());
            }

            persistAsync(info);

            HandlerRegistry.sendMessage(11201, 1);
        } else {

            // Any other state only updates the state and time of the stored row.
            ContentValues values = new ContentValues();
            values.put("state", info.getState());
            values.put("time", info.getTime());
            AppManager.getInstance().getDatabase().getMessageDao().updateBySmsId(info.getSmsId(), values);

            HandlerRegistry.sendEmptyMessage(11201);
        }
    }

    /**
     * Clears every cached session, not just this one, so later obtain calls create new sessions
     * with empty message maps.
     */
    public void release() {
        if (started) {
            started = false;
        }
        inBackground = true;

        sSessions.clear();
    }
    public boolean isStarted() {
        return started;
    }
}
