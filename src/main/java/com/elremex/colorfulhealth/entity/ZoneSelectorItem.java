/*
 * Pairs a ZoneInfo with a display name and an int level. The no-argument constructor leaves level
 * at 0 and both references null until the setters are called.
 */
package com.elremex.colorfulhealth.entity;

public class ZoneSelectorItem {

	private int level;
	private String showName;
	private ZoneInfo info;

	public ZoneSelectorItem() {

	}

	public ZoneSelectorItem(int level, String showName, ZoneInfo info) {
		this.level = level;
		this.showName = showName;
		this.info = info;
	}

	public ZoneInfo getInfo() {
		return info;
	}

	public int getLevel() {
		return level;
	}

	public String getShowName() {
		return showName;
	}

	public void setInfo(ZoneInfo info) {
		this.info = info;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}
}
