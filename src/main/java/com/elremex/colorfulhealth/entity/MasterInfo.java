/*
 * Mutable bean for one user's account data: ids, name, phone, login fields, avatar path, gender,
 * birthday, chat credentials, area and address. Seven fields carry @SerializedName keys, so Gson
 * fills them from snake_case JSON. Callers fill the rest through the setters.
 */
package com.elremex.colorfulhealth.entity;

import com.google.gson.annotations.SerializedName;

public class MasterInfo {

	@SerializedName("user_id")
	private int userId;
	
	@SerializedName("user_name")
	private String userName;
	
	/**
	 * The JSON key user_mobile fills phoneNumner; the annotation, not the field name, is what Gson
	 * matches, so the field can be renamed but the key must stay.
	 */
	@SerializedName("user_mobile")
	private String phoneNumner;
	
	private String loginAuth;
	
	private long lastLoginDt;
	
	private String avaterPath;
	
	@SerializedName("gender")
	private int gender;
	
	private long birthday;
	
	/**
	 * client_id fills chatId here; OrderInfo and ServiceInfo map the same key to their own chatId
	 * fields.
	 */
	@SerializedName("client_id")
	private String chatId;
	
	@SerializedName("client_pwd")
	private String clientpwd;

	@SerializedName("area_id")
	private int areaId;
	
	private String address;
	
	public String getAddress() {
		return address;
	}

	public int getAreaId() {
		return areaId;
	}

	public String getAvaterPath() {
		return avaterPath;
	}

	public long getBirthday() {
		return birthday;
	}

	public String getChatId() {
		return chatId;
	}

	public String getClientpwd() {
		return clientpwd;
	}

	public int getGender() {
		return gender;
	}

	public long getLastLoginDt() {
		return lastLoginDt;
	}

	public String getLoginAuth() {
		return loginAuth;
	}

	public String getPhoneNumner() {
		return phoneNumner;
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

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public void setAvaterPath(String avaterPath) {
		this.avaterPath = avaterPath;
	}

	public void setBirthday(long birthday) {
		this.birthday = birthday;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}

	public void setClientpwd(String clientpwd) {
		this.clientpwd = clientpwd;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setLastLoginDt(long lastLoginDt) {
		this.lastLoginDt = lastLoginDt;
	}

	public void setLoginAuth(String loginAuth) {
		this.loginAuth = loginAuth;
	}

	public void setPhoneNumner(String phoneNumner) {
		this.phoneNumner = phoneNumner;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public String toString() {
		// Prints the main profile fields but leaves out clientpwd, areaId and address.
		return "MasterInfo [userId=" + userId + ", userName=" + userName
				+ ", phoneNumner=" + phoneNumner + ", loginAuth=" + loginAuth
				+ ", lastLoginDt=" + lastLoginDt + ", avaterPath=" + avaterPath
				+ ", gender=" + gender + ", birthday=" + birthday
				+ ", chatId=" + chatId 
				+ "]";
	}

}
