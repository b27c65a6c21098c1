/*
 * Serializable Gson bean for a saved shipping address. It holds the owner user_id, recipient name
 * and tel, zip code, district id, two address strings, a record id and an insert date.
 */
package com.elremex.colorfulhealth.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShoppingAddressInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	
	@SerializedName("user_id")
	private int userId;
	
	/**
	 * The JSON key name fills userName and tel fills phoneNumner; because the field names differ
	 * from the keys, the annotations are what Gson matches.
	 */
	@SerializedName("name")
	private String userName;
	
	@SerializedName("tel")
	private String phoneNumner;
	
	@SerializedName("zip_code")
	private String postCode;
	
	@SerializedName("district_id")
	private int districtId;
	
	/**
	 * addr fills area and detailed_addr fills address, so the two texts reach the getters under
	 * different names than their keys.
	 */
	@SerializedName("addr")
	private String area;
	
	@SerializedName("detailed_addr")
	private String address;
	
	private int id;
	
	@SerializedName("insert_dt")
	private String insertDate;
	
	
	public String getAddress() {
		return address;
	}
	public String getArea() {
		return area;
	}
	public int getDistrictId() {
		return districtId;
	}
	public int getId() {
		return id;
	}
	public String getInsertDate() {
		return insertDate;
	}
	public String getPhoneNumner() {
		return phoneNumner;
	}
	public String getPostCode() {
		return postCode;
	}
	
	public int getUserId() {
		return userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public void setDistrictId(int districtId) {
		this.districtId = districtId;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setInsertDate(String insertDate) {
		this.insertDate = insertDate;
	}
	public void setPhoneNumner(String phoneNumner) {
		this.phoneNumner = phoneNumner;
	}
	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}

	
	
}
