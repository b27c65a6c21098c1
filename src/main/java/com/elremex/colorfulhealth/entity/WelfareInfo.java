/*
 * Holds one welfare entry parsed by Gson from the keys in its annotations, with getters and
 * setters only. Unlike ZoneInfo it is not Serializable, so it cannot be passed as a Serializable
 * extra as it stands.
 */
package com.elremex.colorfulhealth.entity;

import com.google.gson.annotations.SerializedName;

public class WelfareInfo {
	@SerializedName("name")
	private String name;
	@SerializedName("tel")
	private String tel;
	@SerializedName("addr")
	private String addr;
	@SerializedName("state")
	private String state;
	/**
	 * The field name is longer than the JSON key "consume_rec"; only the annotation decides the
	 * mapping.
	 */
	@SerializedName("consume_rec")
	private String consumeRecord;
	/**
	 * Kept as the raw string sent by the server, with no date parsing.
	 */
	@SerializedName("insert_dt")
	private String insertDt;
	public String getName() {
		return name;
	}
	public String getTel() {
		return tel;
	}
	public String getAddr() {
		return addr;
	}
	public String getState() {
		return state;
	}
	public String getConsumeRecord() {
		return consumeRecord;
	}
	public String getInsertDt() {
		return insertDt;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setConsumeRecord(String consumeRecord) {
		this.consumeRecord = consumeRecord;
	}
	public void setInsertDt(String insertDt) {
		this.insertDt = insertDt;
	}
	
}
