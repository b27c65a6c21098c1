package com.elremex.colorfulhealth.ui.chat;

import android.content.ContentValues;

import com.elremex.chwp.util.StringUtils;
import com.elremex.colorfulhealth.manager.AppManager;
import com.elremex.colorfulhealth.manager.MasterManager;
import com.elremex.colorfulhealth.manager.NotificationHelper;
import com.elremex.colorfulhealth.ui.chat.model.MessageInfo;
import com.elremex.colorfulhealth.ui.chat.model.SentMessage;
import com.elremex.colorfulhealth.messaging.HandlerRegistry;
import com.elremex.colorfulhealth.base.LibraryAdapter;
import com.yzx.api.UCSMessage;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatSession {
    String orderId;
    private boolean visible = true;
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

    public void loadHistory(long time) {
        messages.clear();
        new HistoryLoadTask(this).start();
    }

    public void onReceive(MessageInfo info) {
        messages.put(info.getSmsId(), info);
        persistAsync(info);

        lastMessage = info;
        LibraryAdapter.log(" onRec  " + info);
        if (!hasOrder) {
            setOrder("" + info.getOrderId(), info.getOrderType());
        }

        if (!visible) {
            HandlerRegistry.sendMessage(11201, 1);
        } else {
            messageCount++;
            NotificationHelper.showChatNotification(info.getOrderType(), info);
        }

    }

    public static void persistAsync(MessageInfo info) {
        new SaveMessageTask(info).start();
    }

    public SentMessage createLocalMessage(String localPath, String thumbUrl) {
        SentMessage sentMessage = new SentMessage();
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

    public void start() {
        if (!started) {
            started = true;
            messageCount = 0;
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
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

    public void setOrder(String orderId, int orderType) {
        this.orderId = orderId;
        this.orderType = orderType;

        hasOrder = true;
    }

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
        if (info.getState() == 1) {

            if (info instanceof SentMessage) {
                SentMessage sending = (SentMessage) info;
                messages.remove(sending.getSeqId());

                AppManager.getInstance().getDbManager().getMessageDao().deleteMessage(sending.getSeqId());
            }

            persistAsync(info);

            HandlerRegistry.sendMessage(11201, 1);
        } else {

            ContentValues values = new ContentValues();
            values.put("state", info.getState());
            values.put("time", info.getTime());
            AppManager.getInstance().getDbManager().getMessageDao().updateMessage(info.getSmsId(), values);

            HandlerRegistry.sendEmptyMessage(11201);
        }
    }

    public void release() {
        if (started) {
            started = false;
        }
        visible = true;

        sSessions.clear();
    }
    public boolean isStarted() {
        return started;
    }
}
