/*
 * Serializable location made of a province, a city and a district, each stored as an id and a
 * name, so it can be passed as an Intent extra. toString joins the three names into one label.
 */
package com.elremex.colorfulhealth.entity;

import java.io.Serializable;

public class ZoneInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Ids stay 0 and names stay null until a setter is called.
	 */
	private int mProvinceId;
	private String mProvinceName;
	private int mCityId;
	private String mCityName;
	private int mDistrictId;
	private String mDistrictName;

	public int getCityId() {
		return mCityId;
	}

	public String getCityName() {
		return mCityName;
	}

	public int getDistrictId() {
		return mDistrictId;
	}

	public String getDistrictName() {
		return mDistrictName;
	}

	public int getProvinceId() {
		return mProvinceId;
	}

	public String getProvinceName() {
		return mProvinceName;
	}

	public void setCityId(int cityId) {
		this.mCityId = cityId;
	}

	public void setCityName(String cityName) {
		this.mCityName = cityName;
	}

	public void setDistrictId(int districtId) {
		this.mDistrictId = districtId;
	}

	public void setDistrictName(String districtName) {
		this.mDistrictName = districtName;
	}

	public void setProvinceId(int provinceId) {
		this.mProvinceId = provinceId;
	}

	public void setProvinceName(String provinceName) {
		this.mProvinceName = provinceName;
	}

	/**
	 * Names are joined with single spaces, e.g. "A", "B", "C" gives "A B C"; a name that is null
	 * prints as "null".
	 */
	public String toString(){
		return mProvinceName +" "+ mCityName +" "+ mDistrictName;
	}
}
