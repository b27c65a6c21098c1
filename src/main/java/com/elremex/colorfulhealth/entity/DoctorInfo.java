/*
 * Profile of a doctor as Gson reads it from JSON, covering identity, hospital and department,
 * skills, rating counts, service flags and a client id kept as chatId. Fields without
 * @SerializedName (address, type, serviceCfg) are read only from keys spelled exactly like the
 * field.
 */
package com.elremex.colorfulhealth.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 医生信息
 * 
 * DoctorInfo
 */
public class DoctorInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The doctor id is a String, unlike hospitalId, which is an int.
     */
    @SerializedName("doctor_id")
    private String id;
    @SerializedName("doctor_name")
    private String name;
    @SerializedName("pic_name")
    private String avater;
    @SerializedName("introduce")
    private String description;
    @SerializedName("doctor_rank")
    private String level;
    private String address;
    private String type;
    @SerializedName("hospital_name")
    private String hospitalName;
    @SerializedName("special_skill")
    private String specialSkill;
    /**
     * Three counts from "hign_comment", "middle_comment" and "low_comment"; each key spelling must
     * match the JSON exactly. Nothing here checks that they are non-negative or adds them up.
     */
    @SerializedName("hign_comment")
    private int hignComment;
    @SerializedName("middle_comment")
    private int middleComment;
    @SerializedName("low_comment")
    private int lowComment;
    /**
     * Two more separate int tallies; this class computes no total or average from them.
     */
    @SerializedName("attitude_comment")
    private int attitudeComment;
    @SerializedName("satisfy_comment")
    private int satisfyComment;
    @SerializedName("belong_hosp_id")
    private int hospitalId;
    /**
     * The JSON calls this value "client_id"; the rest of the class exposes it only as chatId.
     */
    @SerializedName("client_id")
    private String chatId;
    /**
     * A String id, while hospitalId is an int, so the two cannot be compared without converting
     * one of them.
     */
    @SerializedName("belong_depart_id")
    private String departmentId;
    @SerializedName("department_name")
    private String department;
    /**
     * Read only from a key named "serviceCfg", whereas otherCfg comes from "other_cfg".
     */
    private String serviceCfg;
    /**
     * An int flag from "is_service"; its values are stored without any check.
     */
    @SerializedName("is_service")
    private int opneService; // 是否开通服务
    @SerializedName("other_cfg")
    private String otherCfg;
    @SerializedName("famous_intro")
    private String famfousIntro;
    /**
     * Read from "is_famous_doctor" into an int; toString leaves it out.
     */
    @SerializedName("is_famous_doctor")
    private int isCHdoctor;

    /**
     * The only constructor. Because there is no no-argument constructor, Gson creates instances
     * without calling this one, so a deserialized doctor holds only what the JSON supplies.
     * Callers using it get a doctor with just name, avatar and level, and every other field null
     * or zero.
     */
    public DoctorInfo(String name, String avater, String level) {
        super();
        this.name = name;
        this.avater = avater;
        this.level = level;
    }

    public String getAddress() {
        return address;
    }

    public int getAttitudeComment() {
        return attitudeComment;
    }

    public String getAvater() {
        return avater;
    }

    public String getChatId() {
        return chatId;
    }

    public String getDepartment() {
        return department;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getDescription() {
        return description;
    }

    public String getFamfousIntro() {
        return famfousIntro;
    }

    public int getHignComment() {
        return hignComment;
    }

    public int getHospitalId() {
        return hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getId() {
        return id;
    }

    public int getIsCHdoctor() {
        return isCHdoctor;
    }

    public String getLevel() {
        return level;
    }

    public int getLowComment() {
        return lowComment;
    }

    public int getMiddleComment() {
        return middleComment;
    }

    public String getName() {
        return name;
    }

    public int getOpneService() {
        return opneService;
    }

    public String getOtherCfg() {
        return otherCfg;
    }

    public int getSatisfyComment() {
        return satisfyComment;
    }

    public String getServiceCfg() {
        return serviceCfg;
    }

    public String getSpecialSkill() {
        return specialSkill;
    }

    public String getType() {
        return type;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAttitudeComment(int attitudeComment) {
        this.attitudeComment = attitudeComment;
    }

    public void setAvater(String avater) {
        this.avater = avater;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFamfousIntro(String famfousIntro) {
        this.famfousIntro = famfousIntro;
    }

    public void setHignComment(int hignComment) {
        this.hignComment = hignComment;
    }

    public void setHospitalId(int hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsCHdoctor(int isCHdoctor) {
        this.isCHdoctor = isCHdoctor;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLowComment(int lowComment) {
        this.lowComment = lowComment;
    }

    public void setMiddleComment(int middleComment) {
        this.middleComment = middleComment;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpneService(int opneService) {
        this.opneService = opneService;
    }

    public void setOtherCfg(String otherCfg) {
        this.otherCfg = otherCfg;
    }

    public void setSatisfyComment(int satisfyComment) {
        this.satisfyComment = satisfyComment;
    }

    public void setServiceCfg(String serviceCfg) {
        this.serviceCfg = serviceCfg;
    }

    public void setSpecialSkill(String specialSkill) {
        this.specialSkill = specialSkill;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Leaves out chatId, departmentId, famfousIntro and isCHdoctor, so those values do not show in
     * this output.
     */
    @Override
    public String toString() {
        return "DoctorInfo [id=" + id + ", name=" + name + ", avater=" + avater + ", description=" + description
                + ", level=" + level + ", address=" + address + ", type=" + type + ", hospitalName=" + hospitalName
                + ", specialSkill=" + specialSkill + ", hignComment=" + hignComment + ", middleComment="
                + middleComment + ", lowComment=" + lowComment + ", attitudeComment=" + attitudeComment
                + ", satisfyComment=" + satisfyComment + ", hospitalId=" + hospitalId + ", department=" + department
                + ", serviceCfg=" + serviceCfg + ", opneService=" + opneService + ", otherCfg=" + otherCfg + "]";
    }

}
