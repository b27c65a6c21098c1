/*
 * Plain mutable holder for one drug notice entry: nine private fields, each read and written only
 * through its own getter and setter, with no validation and no links between fields. Counts and
 * state are ints, while the time and day values stay raw strings, so any parsing or formatting of
 * them happens in the callers.
 */
package com.elremex.colorfulhealth.entity;

public class DrugNoticeInfo {
	private String eatDrugMan;
	private String drugName;
	/**
	 * The int fields start at 0 until set, so a fresh instance cannot tell an unset value from an
	 * explicit zero.
	 */
	private int drugTime;
	private int drugCount;
	private int eatState;
	private  String eatTimeStart;
	private String eatTimeEnd;
	private String eatTimeStartDay;
	private String eatCountDay;
	public int getDrugCount() {
		return drugCount;
	}
	public String getDrugName() {
		return drugName;
	}
	public int getDrugTime() {
		return drugTime;
	}
	public String getEatCountDay() {
		return eatCountDay;
	}
	public String getEatDrugMan() {
		return eatDrugMan;
	}
	public int getEatState() {
		return eatState;
	}
	public String getEatTimeEnd() {
		return eatTimeEnd;
	}
	public String getEatTimeStart() {
		return eatTimeStart;
	}
	public String getEatTimeStartDay() {
		return eatTimeStartDay;
	}
	public void setDrugCount(int drugCount) {
		this.drugCount = drugCount;
	}
	public void setDrugName(String drugName) {
		this.drugName = drugName;
	}
	public void setDrugTime(int drugTime) {
		this.drugTime = drugTime;
	}
	public void setEatCountDay(String eatCountDay) {
		this.eatCountDay = eatCountDay;
	}
	public void setEatDrugMan(String eatDrugMan) {
		this.eatDrugMan = eatDrugMan;
	}
	public void setEatState(int eatState) {
		this.eatState = eatState;
	}
	public void setEatTimeEnd(String eatTimeEnd) {
		this.eatTimeEnd = eatTimeEnd;
	}
	public void setEatTimeStart(String eatTimeStart) {
		this.eatTimeStart = eatTimeStart;
	}
	public void setEatTimeStartDay(String eatTimeStartDay) {
		this.eatTimeStartDay = eatTimeStartDay;
	}
	@Override
	public String toString() {
		// Builds a debug string with every field in declaration order; a null string field prints
		// as "null".
		return "DrugNoticeInfo [eatDrugMan=" + eatDrugMan + ", drugName="
				+ drugName + ", drugTime=" + drugTime + ", drugCount="
				+ drugCount + ", eatState=" + eatState + ", eatTimeStart="
				+ eatTimeStart + ", eatTimeEnd=" + eatTimeEnd
				+ ", eatTimeStartDay=" + eatTimeStartDay + ", eatCountDay="
				+ eatCountDay + "]";
	}
	
}
