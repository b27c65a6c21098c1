/*
 * Serializable Gson bean for one service entry: a type code, doctor id, price, an is_service int,
 * other_cfg text and a client id. The SERVICE_TYPE_ constants name codes 1 to 5 for serviceType;
 * nothing in this class enforces them.
 */
package com.elremex.colorfulhealth.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ServiceInfo implements Serializable{

	private static final long serialVersionUID = -1326809052812246337L;
	
	@SerializedName("service_type")
	private int serviceType;
	
	@SerializedName("doctor_id")
	private String doctorId;
	
	/**
	 * price stays a String, as OrderInfo's fee does, so callers must parse it before any
	 * arithmetic.
	 */
	@SerializedName("price")
	private String price;
	
	/**
	 * Kept as an int rather than a boolean; its value comes straight from the JSON.
	 */
	@SerializedName("is_service")
	private int isService;
	
	@SerializedName("other_cfg")
	private String otherCfg;
	
	@SerializedName("client_id")
	private String chatId;
	
	public static final int SERVICE_TYPE_MESSAGE=1;
	
	public static final int SERVICE_TYPE_PHONE=2;
	
	public static final int SERVICE_TYPE_PRIVATE=3;
	
	public static final int SERVICE_TYPE_ORDER=4;
	
	public static final int SERVICE_TYPE_ONLINE=5;
	
	
	public String getDoctorId() {
		return doctorId;
	}

	public int getIsService() {
		return isService;
	}

	public String getOtherCfg() {
		return otherCfg;
	}

	public String getPrice() {
		return price;
	}

	public int getServiceType() {
		return serviceType;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public void setIsService(int isService) {
		this.isService = isService;
	}

	public void setOtherCfg(String otherCfg) {
		this.otherCfg = otherCfg;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}
	
	
}
