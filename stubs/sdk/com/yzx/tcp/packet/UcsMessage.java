/*
 * 替身（stub）：云之讯 IM SDK（Yunzhixun UCS，com.yzx）的 UcsMessage（一条 IM 消息），只有应用用到的成员。
 * getType()：从持有方看的方向，1 = 本端发出（发送回执），0 = 收到（应用把它当作 ioType）。
 * getCurrentTime()：毫秒时间的十进制字符串。getSendSuccess()：0 发送中，1 成功，2 失败。
 */
package com.yzx.tcp.packet;

import org.json.JSONException;
import org.json.JSONObject;

public class UcsMessage {

    private final String msgId;
    private final String formuid;
    private final String touid;
    private final String msg;
    private final String extra;
    private final int type;
    private final String currentTime;
    private final int sendSuccess;

    /** 消息头（发送方、接收方、id、时间），只用于日志 */
    public final String headJson;

    public UcsMessage(String msgId, String formuid, String touid, String msg, String extra,
                      int type, long currentTime, int sendSuccess) {
        this.msgId = msgId;
        this.formuid = formuid;
        this.touid = touid;
        this.msg = msg;
        this.extra = extra;
        this.type = type;
        this.currentTime = String.valueOf(currentTime);
        this.sendSuccess = sendSuccess;
        this.headJson = "{\"msgid\":\"" + msgId + "\",\"fuid\":\"" + formuid + "\",\"tuid\":\"" + touid
                + "\",\"time\":" + currentTime + "}";
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFormuid() {
        return formuid;
    }

    public String getTouid() {
        return touid;
    }

    public String getMsg() {
        return msg;
    }

    public int getType() {
        return type;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public int getSendSuccess() {
        return sendSuccess;
    }

    public String toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("msgid", msgId);
            json.put("fuid", formuid);
            json.put("tuid", touid);
            json.put("msg", msg);
            json.put("extra", extra);
            json.put("type", type);
            json.put("time", currentTime);
            json.put("sendSuccess", sendSuccess);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
