/*
 * Holds one vaccine dose record for a user, filled by Gson from the JSON keys named in the
 * @SerializedName annotations and read or changed through plain getters and setters. It implements
 * Serializable, so a whole record can be written with Java serialization, for example as an Intent
 * extra. The three fields without annotations are matched by their Java names under Gson's default
 * naming.
 */
package com.elremex.colorfulhealth.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserVaccineDose implements Serializable{

	/**
	 * Fixed version id: if it changes, instances serialized under the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The JSON key differs from the field name, so the field can be renamed freely but the
	 * annotation string must stay equal to the server's key.
	 */
	@SerializedName("vaccination_id")
	private int doseId;
	@SerializedName("vaccin_name")
	private String vaccinName;//疫苗英文名称
	@SerializedName("sec_name")
	private String secName;//疫苗中文名称
	@SerializedName("age_desc")
	private String ageTag;//注射人标记
	@SerializedName("fit_people")
	private String fitPeople;//注射对象
	@SerializedName("taboo")
	private String taboo;//禁忌
	/**
	 * The annotation value must match the server's key character for character, so keep it as
	 * written when renaming the field.
	 */
	@SerializedName("prevent_ilness")
	private String preventIlness;
	@SerializedName("untoward_effect")
	private String untowardEffect;//反映
	@SerializedName("procedure")
	private String procedure;
	/**
	 * babyId, userId and provinceId have no annotation, so Gson looks for JSON keys equal to these
	 * field names.
	 */
	private String babyId;
	private int userId;
	private int provinceId;
	/**
	 * Times are kept as the raw strings received; nothing here parses them, so their format is
	 * whatever the server sends.
	 */
	@SerializedName("inject_play_time")
	private String injectPlayTime;//注射时间
	@SerializedName("alarm_time")
	private String alarmTime;
	/**
	 * Plain int copied from JSON; this class gives its values no meaning.
	 */
	@SerializedName("gender")
	private int gender;
	public int getDoseId() {
		return doseId;
	}
	public String getVaccinName() {
		return vaccinName;
	}
	public String getSecName() {
		return secName;
	}
	public String getAgeTag() {
		return ageTag;
	}
	public String getFitPeople() {
		return fitPeople;
	}
	public String getTaboo() {
		return taboo;
	}
	public String getPreventIlness() {
		return preventIlness;
	}
	public String getUntowardEffect() {
		return untowardEffect;
	}
	public String getProcedure() {
		return procedure;
	}
	public String getBabyId() {
		return babyId;
	}
	public int getUserId() {
		return userId;
	}
	public int getProvinceId() {
		return provinceId;
	}
	public String getInjectPlayTime() {
		return injectPlayTime;
	}
	public String getAlarmTime() {
		return alarmTime;
	}
	public int getGender() {
		return gender;
	}
	public void setDoseId(int doseId) {
		this.doseId = doseId;
	}
	public void setVaccinName(String vaccinName) {
		this.vaccinName = vaccinName;
	}
	public void setSecName(String secName) {
		this.secName = secName;
	}
	public void setAgeTag(String ageTag) {
		this.ageTag = ageTag;
	}
	public void setFitPeople(String fitPeople) {
		this.fitPeople = fitPeople;
	}
	public void setTaboo(String taboo) {
		this.taboo = taboo;
	}
	public void setPreventIlness(String preventIlness) {
		this.preventIlness = preventIlness;
	}
	public void setUntowardEffect(String untowardEffect) {
		this.untowardEffect = untowardEffect;
	}
	public void setProcedure(String procedure) {
		this.procedure = procedure;
	}
	public void setBabyId(String babyId) {
		this.babyId = babyId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}
	public void setInjectPlayTime(String injectPlayTime) {
		this.injectPlayTime = injectPlayTime;
	}
	public void setAlarmTime(String alarmTime) {
		this.alarmTime = alarmTime;
	}
	public void setGender(int gender) {
		this.gender = gender;
	}
	
}
