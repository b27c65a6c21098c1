/*
 * Receives upload progress as a whole-number percentage.
 */
package com.elremex.chwp.net;

public interface ProgressCallback {
    public void onProgressChanged(int progress);
}
