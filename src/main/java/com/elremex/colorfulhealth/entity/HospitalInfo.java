/*
 * A Serializable hospital record deserialized by Gson, with alternate JSON keys per field. The
 * getters return raw values, so a missing string key leaves null and a missing number leaves 0.
 */
package com.elremex.colorfulhealth.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HospitalInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName(value = "hospital_id", alternate = {"id"})
	private int id;

	@SerializedName(value = "hospital_name", alternate = {"name"})
	private String name;

	// 1 医院直接列出医生，2 医院下有科室
	@SerializedName(value = "hospital_type", alternate = {"type"})
	private int type;

	@SerializedName(value = "hospital_rank", alternate = {"level", "hospital_level"})
	private String level;

	/**
	 * iconName has no setter, so outside deserialization it keeps its default null.
	 */
	@SerializedName(value = "pic_name", alternate = {"icon_name"})
	private String iconName;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns 0 when neither hospital_type nor type was present, which is neither of the values
	 * described on the field.
	 */
	public int getType() {
		return type;
	}

	public String getLevel() {
		return level;
	}

	public String getIconName() {
		return iconName;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	@Override
	public String toString() {
		return "HospitalInfo [id=" + id + ", name=" + name + ", type=" + type
				+ ", level=" + level + ", iconName=" + iconName + "]";
	}
}
