/*
 * Mutable holder for one value of type T; data stays null until setData is called.
 */
package com.elremex.colorfulhealth.task;

/**
 * AsyncLoader 在后台与界面回调之间传递的结果
 */
public class TaskResult<T> {

    private T data;

    public TaskResult() {
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
