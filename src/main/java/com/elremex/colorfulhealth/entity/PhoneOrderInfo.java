/*
 * OrderInfo subclass for phone orders. It adds recv_tel and maps dial_start_time and dial_end_time
 * onto its own startTime and endTime.
 */
package com.elremex.colorfulhealth.entity;

import com.google.gson.annotations.SerializedName;

public class PhoneOrderInfo extends OrderInfo{

	private static final long serialVersionUID = 5416085239133750462L;
	
	String recv_tel;
	@SerializedName("dial_start_time")
	String startTime;
	
	@SerializedName("dial_end_time")
	String endTime;
	
	/**
	 * These overrides use this class's fields, so the inherited start_time and end_time values are
	 * not reachable through them.
	 */
	@Override
	public String getEndTime() {
		return endTime;
	}
	public String getRecv_tel() {
		return recv_tel;
	}
	@Override
	public String getStartTime() {
		return startTime;
	}
	@Override
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setRecv_tel(String recv_tel) {
		this.recv_tel = recv_tel;
	}
	@Override
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	
}
