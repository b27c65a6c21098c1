/*
 * OrderInfo subclass that adds the last chat message and a doctor avatar path, each with a plain
 * getter and setter.
 */
package com.elremex.colorfulhealth.entity;

import com.elremex.colorfulhealth.ui.chat.model.MessageInfo;

public class MessageOrder extends OrderInfo {

	private static final long serialVersionUID = 1L;
	private MessageInfo lastMsg;
	private String docAvaterPath;


	/**
	 * Reads and writes the inherited package-private chatId directly, so it behaves the same as
	 * OrderInfo's own accessor.
	 */
	@Override
	public String getChatId() {
		return chatId;
	}

	public String getDocAvaterPath() {
		return docAvaterPath;
	}

	public MessageInfo getLastMsg() {
		return lastMsg;
	}

	@Override
	public void setChatId(String chatId) {
		this.chatId = chatId;
	}

	public void setDocAvaterPath(String docAvaterPath) {
		this.docAvaterPath = docAvaterPath;
	}

	public void setLastMsg(MessageInfo lastMsg) {
		this.lastMsg = lastMsg;
	}

}
