/*
 * Notice record mapped by Gson. Every field carries an explicit @SerializedName key, and the
 * accessors and toString only read or write those fields.
 */
package com.elremex.colorfulhealth.entity;

import com.google.gson.annotations.SerializedName;

public class NotificationMessage {
    
 
	/**
	 * district_id arrives as a String here, while PreganatInfo and ShoppingAddressInfo map the
	 * same key to an int. A non-numeric value therefore parses here but makes Gson throw for those
	 * classes.
	 */
	@SerializedName("district_id")
	private String districtId;
	
	@SerializedName("admin_id")
	private int adminId;
	
	@SerializedName("title")
	private String title;
	
	@SerializedName("short_desc")
	private String shortDesc;
	
	@SerializedName("url")
	private String url;
	
	/**
	 * insert_dt is kept as the raw string; nothing here parses it as a date.
	 */
	@SerializedName("insert_dt")
	private String insertDt;

	public int getAdminId() {
		return adminId;
	}

	public String getDistrictId() {
		return districtId;
	}

	public String getInsertDt() {
		return insertDt;
	}

	public String getShortDesc() {
		return shortDesc;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public void setAdminId(int adminId) {
		this.adminId = adminId;
	}

	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}

	public void setInsertDt(String insertDt) {
		this.insertDt = insertDt;
	}

	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		return "NotificationMessage [districtId=" + districtId + ", adminId="
				+ adminId + ", title=" + title + ", shortDesc=" + shortDesc
				+ ", url=" + url + ", insertDt=" + insertDt + "]";
	}
	
	
	
}
