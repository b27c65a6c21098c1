/*
 * Serializable base record for an order, mapped by Gson from snake_case keys and extended by
 * MessageOrder and PhoneOrderInfo. Most fields are package-private, so the subclasses in this
 * package can read them directly; orderType alone is private. The nested State class names the int
 * codes kept in orderState.
 */
package com.elremex.colorfulhealth.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderInfo implements Serializable{
	
	private static final long serialVersionUID = 1L;

	/**
	 * IDs mix types: orderId and doctorid are strings while userid is an int, so user_id must
	 * arrive as a JSON number.
	 */
	@SerializedName("order_id")
	String orderId;
	
	@SerializedName("user_id")
	int userid;
	
	@SerializedName("doctor_id")
	String doctorid;
	
	@SerializedName("user_name")
	String userName;

	@SerializedName("doctor_name")
	String docName;
	
	/**
	 * client_id fills chatId; MessageOrder overrides both accessors against this same field.
	 */
	@SerializedName("client_id")
	String chatId;
	
	@SerializedName("order_state")
	int orderState;
	
	@SerializedName("fee")
	String fee;
	
	/**
	 * PhoneOrderInfo declares its own startTime and endTime under other keys, which hide these
	 * two. For phone orders these fields keep whatever Gson set from start_time and end_time, but
	 * the overridden getters no longer return them.
	 */
	@SerializedName("start_time")
	String startTime;
	
	@SerializedName("end_time")
	String endTime;
	
	@SerializedName("insert_dt")
	String insertDt;
	
    @SerializedName("order_type")
	private int orderType;
	
	public String getChatId() {
		return chatId;
	}
	public String getDocName() {
		return docName;
	}
	public String getDoctorid() {
		return doctorid;
	}
	public String getEndTime() {
		return endTime;
	}
	public String getFee() {
		return fee;
	}
	public String getInsertDt() {
		return insertDt;
	}
	public String getOrderId() {
		return orderId;
	}
	public int getOrderState() {
		return orderState;
	}
	public int getOrderType() {
		return orderType;
	}
	public String getStartTime() {
		return startTime;
	}
	public String getUserName() {
		return userName;
	}
	public int getUserid() {
		return userid;
	}
	public void setChatId(String chatId) {
		this.chatId = chatId;
	}
	public void setDocName(String docName) {
		this.docName = docName;
	}
	public void setDoctorid(String doctorid) {
		this.doctorid = doctorid;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setFee(String fee) {
		this.fee = fee;
	}
	public void setInsertDt(String insertDt) {
		this.insertDt = insertDt;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setOrderState(int orderState) {
		this.orderState = orderState;
	}
	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}
	
	/**
	 * Codes for orderState, running 0 to 7 in one sequence. Nothing here checks that orderState
	 * holds one of them.
	 */
	public static class State {
		public static final int PENDING = 0;
		public static final int OBLIGATION = 1; // 待付款
		public static final int PAID = 2; // 待接单
		public static final int FINISH = 3; // 已完成
		public static final int DECLINE = 4; // 拒单
		public static final int USER_FINISH = 5;//用户结束
		public static final int DOCTOR_FINISH = 6;//医生结束
		public static final int END = 7;
	}
	
	
}
