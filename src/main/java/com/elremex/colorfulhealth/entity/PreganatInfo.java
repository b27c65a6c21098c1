/*
 * Serializable Gson bean that maps user_id, mom_name, age, birthday, district_id, labour_date and
 * delay_remind_time onto plain fields with getters and setters.
 */
package com.elremex.colorfulhealth.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PreganatInfo implements Serializable{
   
	private static final long serialVersionUID = 1L;

	@SerializedName("user_id")
	private int userId;
	
	@SerializedName("mom_name")
	private String name;
	
	/**
	 * age is a String, so any numeric check or arithmetic must parse it first.
	 */
	@SerializedName("age")
	private String age;
	
	@SerializedName("birthday")
	private String brithday;
	
	/**
	 * district_id lands in area as an int; NotificationMessage keeps the same key as a String.
	 */
	@SerializedName("district_id")
	private int area;
	
	@SerializedName("labour_date")
	private String expectedDate;
	
	/**
	 * delay_remind_time fills remintData as a raw string, with no parsing.
	 */
	@SerializedName("delay_remind_time")
	private String remintData;

	public String getAge() {
		return age;
	}

	public int getArea() {
		return area;
	}

	public String getBrithday() {
		return brithday;
	}

	public String getExpectedDate() {
		return expectedDate;
	}

	public String getName() {
		return name;
	}

	public String getRemintData() {
		return remintData;
	}

	public int getUserId() {
		return userId;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setArea(int area) {
		this.area = area;
	}

	public void setBrithday(String brithday) {
		this.brithday = brithday;
	}

	public void setExpectedDate(String expectedDate) {
		this.expectedDate = expectedDate;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRemintData(String remintData) {
		this.remintData = remintData;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
