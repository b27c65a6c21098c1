/*
 * Profile of one baby belonging to a user, read by Gson from JSON and also Serializable for Java
 * serialization. Fields without @SerializedName (gender, age, lastNotify, avaterPath) are matched
 * by their field names, so lastNotify and avaterPath are filled only when such keys are present or
 * a caller sets them.
 */
package com.elremex.colorfulhealth.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BabyInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("user_id")
    private int userId;
    @SerializedName("baby_id")
    private int babyId;
    @SerializedName("baby_name")
    private String name;
    @SerializedName("birthday")
    private String birthday;
    @SerializedName("district_id")
    private int districtId;
    private int gender;
    /**
     * Comes from the "delay_remind_time" key despite the field name, and the int is passed through
     * unchanged.
     */
    @SerializedName("delay_remind_time")
    private int preact_remind;
    private int age;
    /**
     * Time of the previous notification; in this class only the setter, the getter and toString
     * touch it.
     */
    private long lastNotify;// 上一次通知时间
    private String avaterPath;
    /**
     * An int flag taken as-is from "is_default"; nothing here limits it to 0 or 1.
     */
    @SerializedName("is_default")
    private int isDefault;

    public int getAge() {
        return age;
    }

    public String getAvaterPath() {
        return avaterPath;
    }

    public int getBabyId() {
        return babyId;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getDistrictId() {
        return districtId;
    }

    public int getGender() {
        return gender;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public long getLastNotify() {
        return lastNotify;
    }

    public String getName() {
        return name;
    }

    public int getPreact_remind() {
        return preact_remind;
    }

    public int getUserId() {
        return userId;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvaterPath(String avaterPath) {
        this.avaterPath = avaterPath;
    }

    public void setBabyId(int babyId) {
        this.babyId = babyId;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setLastNotify(long lastNotify) {
        this.lastNotify = lastNotify;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreact_remind(int preact_remind) {
        this.preact_remind = preact_remind;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Lists every field except isDefault, so that flag never appears in this output.
     */
    @Override
    public String toString() {
        return "BabyInfo [userId=" + userId + ", babyId=" + babyId + ", name=" + name + ", birthday=" + birthday
                + ", districtId=" + districtId + ", gender=" + gender + ", preact_remind=" + preact_remind + ", age="
                + age + ", lastNotify=" + lastNotify + ", avaterPath=" + avaterPath + "]";
    }


}
