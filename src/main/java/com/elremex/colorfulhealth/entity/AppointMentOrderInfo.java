/*
 * Carries a registration order: the fields of OrderInfo plus patient, hospital, department and
 * visit details, each read by Gson from the snake_case JSON key named on it.
 */
package com.elremex.colorfulhealth.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 挂号订单
 */
public class AppointMentOrderInfo extends OrderInfo {

	/**
	 * Pinned so that serialized instances stay readable after unrelated edits to the class;
	 * changing it makes previously serialized objects fail to load.
	 */
	private static final long serialVersionUID = -4209620767904396024L;
	@SerializedName("patient_name")
	private String patientName;
	/**
	 * Kept as an int code, unlike age, which arrives as a String, so callers convert or format
	 * each one themselves.
	 */
	@SerializedName("gender")
	private int gender;
	@SerializedName("age")
	private String age;
	@SerializedName("addr")
	private String addr;
	@SerializedName("tel")
	private String tel;
	/**
	 * The key must be spelled "ilness_desc" exactly as the JSON sends it, or Gson leaves this
	 * field null.
	 */
	@SerializedName("ilness_desc")
	private String ilnessDesc;
	@SerializedName("hospital_name")
	private String hospitalName;
	@SerializedName("department_name")
	private String departmentName;
	/**
	 * Stored as the raw string from JSON; nothing here parses it into a date.
	 */
	@SerializedName("visit_time")
	private String visitTime;
	@SerializedName("pic_name")
	private String picName;
	public String getAddr() {
		return addr;
	}
	public String getAge() {
		return age;
	}
	public String getDepartmentName() {
		return departmentName;
	}
	public int getGender() {
		return gender;
	}
	public String getHospitalName() {
		return hospitalName;
	}
	public String getIlnessDesc() {
		return ilnessDesc;
	}
	public String getPatientName() {
		return patientName;
	}
	public String getPicName() {
		return picName;
	}
	public String getTel() {
		return tel;
	}
	public String getVisitTime() {
		return visitTime;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}
	public void setGender(int gender) {
		this.gender = gender;
	}
	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}
	public void setIlnessDesc(String ilnessDesc) {
		this.ilnessDesc = ilnessDesc;
	}
	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}
	public void setPicName(String picName) {
		this.picName = picName;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public void setVisitTime(String visitTime) {
		this.visitTime = visitTime;
	}
	
	
}
