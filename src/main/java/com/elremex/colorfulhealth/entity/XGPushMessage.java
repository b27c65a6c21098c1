/*
 * Plain holder of push message fields; title starts as an empty string.
 */
package com.elremex.colorfulhealth.entity;

public class XGPushMessage {
	private int actionType;
	private int msgId;
	private String content;
	private String customContent;
	private String title="";
	private String activity;
}
