/*
 * Holds one downloadable app entry, filled by Gson from JSON or built by hand. Fields marked
 * @SerializedName read snake_case keys, while appId, downLoadCount and size are matched by their
 * exact field names.
 */
package com.elremex.colorfulhealth.entity;

import com.google.gson.annotations.SerializedName;

public class AppInfo {
	
	private String appId;
	@SerializedName("software_name")
	private String appName;
	private int downLoadCount;
	private int size;
	@SerializedName("software_desc")
	private String description;
	@SerializedName("download_url")
	private String loadPath;
	@SerializedName("pic_name")
	private String iconPath;
	
	/**
	 * Creates an empty instance that Gson, or a caller using the setters, fills field by field.
	 */
	public AppInfo() {
		super();
	}

	/**
	 * Sets every field except loadPath, which stays null until setLoadPath is called.
	 */
	public AppInfo(String appId, String appName, int downLoadCount, int size,
			String description, String iconPath) {
		super();
		this.appId = appId;
		this.appName = appName;
		this.downLoadCount = downLoadCount;
		this.size = size;
		this.description = description;
		this.iconPath = iconPath;
	}

	public String getAppId() {
		return appId;
	}

	public String getAppName() {
		return appName;
	}

	public String getDescription() {
		return description;
	}

	public int getDownLoadCount() {
		return downLoadCount;
	}

	public String getIconPath() {
		return iconPath;
	}

	public String getLoadPath() {
		return loadPath;
	}
	public int getSize() {
		return size;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDownLoadCount(int downLoadCount) {
		this.downLoadCount = downLoadCount;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public void setLoadPath(String loadPath) {
		this.loadPath = loadPath;
	}

	public void setSize(int size) {
		this.size = size;
	}
	
}
