/*
 * Describes one department as a two-level pair, a first-level and a second-level name each with
 * its own id, read by Gson from the keys named on the fields.
 */
package com.elremex.colorfulhealth.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DepartmentInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The overall department id is an int, whereas firstId and secondId are Strings, so comparing
     * one with the others needs a conversion.
     */
    @SerializedName("department_id")
    private int id;
    @SerializedName("f_depart_name")
    private String firstDepart;
    @SerializedName("f_id")
    private String firstId;
    @SerializedName("s_depart_name")
    private String secondDepart;
    @SerializedName("s_id")
    private String secondId;

    public String getFirstDepart() {
        return firstDepart;
    }

    public String getFirstId() {
        return firstId;
    }

    public int getId() {
        return id;
    }

    public String getSecondDepart() {
        return secondDepart;
    }

    public String getSecondId() {
        return secondId;
    }

    public void setFirstDepart(String firstDepart) {
        this.firstDepart = firstDepart;
    }

    public void setFirstId(String firstId) {
        this.firstId = firstId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSecondDepart(String secondDepart) {
        this.secondDepart = secondDepart;
    }

    public void setSecondId(String secondId) {
        this.secondId = secondId;
    }

}
