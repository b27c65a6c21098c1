/*
 * Keeps the API and file service base addresses in mutable static fields shared across the
 * process. The setters replace a value without checking it, and SmsApi reads the API address each
 * time it builds a request, so a change affects later requests only.
 */
package com.elremex.chwp.config;

public class AppContext {

        //接口地址
    private static String apiUrl = "http://203.0.113.10/chws/";
    //文件服务地址
    private static String fileUrl = "http://203.0.113.10/chfs/";

    public static String getApiUrl() {
        return apiUrl;
    }

    public static void setApiUrl(String url) {
        apiUrl = url;
    }

    public static String getFileUrl() {
        return fileUrl;
    }

    public static void setFileUrl(String url) {
        fileUrl = url;
    }

}
