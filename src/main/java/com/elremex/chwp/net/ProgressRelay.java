/*
 * Adapter passing HttpHelper's byte progress to its UploadTask, which turns it into a percentage.
 */
package com.elremex.chwp.net;

class ProgressRelay implements ProgressListener {

    final UploadTask owner;

    ProgressRelay(UploadTask owner) {
        this.owner = owner;
    }


    @Override
    public void onProgress(long progressInBytes, long totalInBytes) {
        owner.reportProgress(progressInBytes, totalInBytes);
    }
}
