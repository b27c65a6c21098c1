/*
 * Summarizes one conversation for display: the other user's id and name, the conversation id, and
 * the time and text of the latest message.
 */
package com.elremex.colorfulhealth.entity;

import java.io.Serializable;

/**
 * 会话实体
 */
public class ChatInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A numeric user id, while chatId is a String; nothing in this class derives one from the
     * other.
     */
    private int userId;
    private String chatId;
    private String userName; // 来源用户名字
    /**
     * A long timestamp stored as given; no conversion happens in this class.
     */
    private long lastMessageDate;// 上次会话时间
    private String lastMessageContent;// 最后内容

    public String getChatId() {
        return chatId;
    }

    public String getLastMessageContent() {
        return lastMessageContent;
    }

    public long getLastMessageDate() {
        return lastMessageDate;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setLastMessageContent(String lastMessageContent) {
        this.lastMessageContent = lastMessageContent;
    }

    public void setLastMessageDate(long lastMessageDate) {
        this.lastMessageDate = lastMessageDate;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
