/*
 * Sends error messages, with or without a throwable's stack trace, to the Android log under one
 * fixed tag.
 */
package com.elremex.chwp.crop.log;

import android.util.Log;

/**
 * 错误日志记录工具类
 */
public class CropLog
{
    // 打印错误信息到日志
    public final static void logError(String error){
        Log.e("android-crop", error);
    }

    // 打印错误信息及异常到日志
    public final static void logErrorWithThrowable(String error, Throwable throwable){
        Log.e("android-crop", error, throwable);
    }
}
