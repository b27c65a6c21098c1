/*
 * A Serializable drugstore record filled by Gson. SerializedName alternates let each field accept
 * several JSON key names. The String getters turn null into an empty string, because the setters
 * can still store null even though the fields start empty.
 */
package com.elremex.colorfulhealth.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DrugstoreInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Only drugstore_id maps to id; without that key, id stays 0.
	 */
	@SerializedName("drugstore_id")
	private int id;

	/**
	 * Gson accepts any of these keys; when several appear in one object, the last one read wins.
	 */
	@SerializedName(value = "name", alternate = {"drugstore_name", "store_name"})
	private String name = "";

	@SerializedName(value = "addr", alternate = {"address"})
	private String address = "";

	@SerializedName(value = "tel", alternate = {"phone"})
	private String phone = "";

	@SerializedName(value = "introduce", alternate = {"description", "desc"})
	private String description = "";

	// 列表按名称、简介、地址过滤，不能为 null
	private static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return nullToEmpty(name);
	}

	public String getAddress() {
		return nullToEmpty(address);
	}

	public String getPhone() {
		return nullToEmpty(phone);
	}

	public String getDescription() {
		return nullToEmpty(description);
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		// Prints the raw fields, so a null value shows as "null" here even though the getters
		// return an empty string.
		return "DrugstoreInfo [id=" + id + ", name=" + name + ", address=" + address
				+ ", phone=" + phone + ", description=" + description + "]";
	}
}
