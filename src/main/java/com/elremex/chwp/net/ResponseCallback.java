/*
 * Single callback carrying an error code and a result object together.
 */
package com.elremex.chwp.net;

public interface ResponseCallback {
    public void onResponse(int errorCode, Object obj);
}
