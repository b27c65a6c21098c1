/*
 * Delivery address bean of five strings with getters, setters and a debug toString. Unlike
 * ShoppingAddressInfo, it carries no Gson annotations and is not Serializable.
 */
package com.elremex.colorfulhealth.entity;

public class MyDeliveryAddressInfo {
	
	/**
	 * The fields start with a capital letter, so the setters' lower-case parameters never shadow
	 * them and the assignments need no this.
	 */
	private String Name;
	private String PhoneNum;
	private String PostalCode;
	private String RegionArea;
	private String DetailedAddress;
	
	public String getDetailedAddress() {
		return DetailedAddress;
	}
	public String getName() {
		return Name;
	}
	public String getPhoneNum() {
		return PhoneNum;
	}
	public String getPostalCode() {
		return PostalCode;
	}
	public String getRegionArea() {
		return RegionArea;
	}
	public void setDetailedAddress(String detailedAddress) {
		DetailedAddress = detailedAddress;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setPhoneNum(String phoneNum) {
		PhoneNum = phoneNum;
	}
	public void setPostalCode(String postalCode) {
		PostalCode = postalCode;
	}
	public void setRegionArea(String regionArea) {
		RegionArea = regionArea;
	}
	@Override
	public String toString() {
		return "MyDeliveryAddressInfo [Name=" + Name + ", PhoneNum="
				+ PhoneNum + ", PostalCode=" + PostalCode + ", RegionArea="
				+ RegionArea + ", DetailedAddress=" + DetailedAddress + "]";
	}
	
}
