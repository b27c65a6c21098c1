/*
 * Single-method callback that receives the loaded data of type T.
 */
package com.elremex.colorfulhealth.task;

/**
 * 数据加载完成的回调（在主线程调用）
 */
public interface DataCallback<T> {

    void onResult(T data);
}
