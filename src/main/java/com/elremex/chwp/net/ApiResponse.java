/*
 * Holder for one parsed server reply that ChRequest fills by setters: status code, task id,
 * operation type and a payload that may be a Gson object, a String or null.
 */
package com.elremex.chwp.net;

public class ApiResponse {
    Object data;
    int opType;
    String taskId;
    int code;

    public int getOpType() {
        return opType;
    }

    public void setOpType(int opType) {
        this.opType = opType;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getData() {
        return data;
    }
}
