/*
 * Serializable base model for one chat message, holding its ids, order and sender details,
 * direction, state and timestamp. The media type is set only in the constructor and has no setter,
 * so each subclass fixes it through super. The other fields are filled through setters after
 * construction, and toString prints every field, including the two flags.
 */
package com.elremex.colorfulhealth.ui.chat.model;

import java.io.Serializable;

public abstract class MessageInfo implements Serializable {
    /**
     * HistoryLoadTask uses this value as the key when it merges loaded messages into a session.
     */
    private String mSmsId;
    private String mSeqId;

    /**
     * Fixed per subclass: 0 for TextMessage, 2 for ImageMessage, -1 for SystemMessage.
     */
    private int mMediaType;

    private String mOrderId;
    private int mUserId;
    private String mUserName;

    private int mIOType;
    private int mState;
    private long mTime;

    private int orderType;

    private String chatId;

    // 第一条未读消息
    private boolean mOldestUnread;
    // 跳到底的标志
    private boolean mNeedScrollBottom;

    public MessageInfo(int mediaType) {
        this.mMediaType = mediaType;
    }

    public void setUserId(int userid) {
        this.mUserId = userid;
    }

    public void setTime(long time) {
        this.mTime = time;
    }

    /**
     * The parameter has the same name as the field, so the this. prefix is what makes the
     * assignment reach the field.
     */
    public void setIoType(int mIOType) {
        this.mIOType = mIOType;
    }

    public void setState(int state) {
        this.mState = state;
    }

    public String getSmsId() {
        return mSmsId;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setSmsId(String msgid) {
        this.mSmsId = msgid;
    }

    public String getSeqId() {
        return mSeqId;
    }

    public void setSeqId(String seqId) {
        this.mSeqId = seqId;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String orderId) {
        this.mOrderId = orderId;
    }

    public int getUserId() {
        return mUserId;
    }

    public void setUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public int getMediaType() {
        return this.mMediaType;
    }

    public int getIoType() {
        return mIOType;
    }

    public int getState() {
        return mState;
    }

    public long getTime() {
        return mTime;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getChatId() {
        return chatId;
    }

    @Override
    public String toString() {
        // Null string fields are printed as the word null.
        return "MessageInfo [mSmsId=" + mSmsId + ", mSeqId=" + mSeqId + ", mOrderId=" + mOrderId + ", mUserId=" + mUserId + ", mUserName=" + mUserName + ", mMediaType=" + mMediaType + ", mIOType=" + mIOType + ", mState=" + mState + ", mTime=" +
                mTime + ", chatId=" + chatId + ", orderType=" + orderType + ", mOldestUnread=" + mOldestUnread + ", mNeedScrollBottom=" + mNeedScrollBottom + "]";
    }
}
