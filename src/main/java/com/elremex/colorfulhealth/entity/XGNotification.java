/*
 * A plain Serializable holder for one notification row: each private field has a getter and setter
 * pair, and toString joins all of them. It does no parsing itself, so customContent keeps its JSON
 * text exactly as given.
 */
package com.elremex.colorfulhealth.entity;

import java.io.Serializable;

/**
 * 信鸽推送展示过的通知，保存在 t_xg_notification
 */
public class XGNotification implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;

	/**
	 * msg_id is a long and is kept apart from the int row id.
	 */
	private long msg_id;

	private String title;

	private String content;

	private String activity;

	// 自定义内容，JSON，对应 NotificationMessage
	private String customContent;

	/**
	 * Stored as given; this class attaches no meaning to its values.
	 */
	private int notificationActionType;

	/**
	 * Kept as a String and not parsed into a date here.
	 */
	private String update_time;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getMsg_id() {
		return msg_id;
	}

	public void setMsg_id(long msg_id) {
		this.msg_id = msg_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getActivity() {
		return activity;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	public String getCustomContent() {
		return customContent;
	}

	public void setCustomContent(String customContent) {
		this.customContent = customContent;
	}

	public int getNotificationActionType() {
		return notificationActionType;
	}

	public void setNotificationActionType(int notificationActionType) {
		this.notificationActionType = notificationActionType;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	@Override
	public String toString() {
		// Every field prints in full, customContent included, so log lines can be long.
		return "XGNotification [id=" + id + ", msg_id=" + msg_id + ", title=" + title
				+ ", content=" + content + ", activity=" + activity
				+ ", customContent=" + customContent + ", notificationActionType="
				+ notificationActionType + ", update_time=" + update_time + "]";
	}
}
