/*
 * Receives the bytes sent so far and the expected total.
 */
package com.elremex.chwp.net;

public interface ProgressListener {
    public void onProgress(long progressInBytes, long totalInBytes);
}
