/*
 * Plain holder for the list, code, op_type and task_id fields of a reply; GsonRequest fills it
 * through setters, while the SerializedName keys map the same JSON names for Gson.
 */
package com.elremex.chwp.net;

import com.google.gson.annotations.SerializedName;

public class UploadResponse {
    @SerializedName("list")
    String list;
    @SerializedName("code")
    int code;
    @SerializedName("op_type")
    int opType;
    @SerializedName("task_id")
    String taskId;

    public int getCode() {
        return code;
    }

    public void setOpType(int opType) {
        this.opType = opType;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getList() {
        return list;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setList(String list) {
        this.list = list;
    }
}
