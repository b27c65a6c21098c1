/*
 * Abstract AsyncTask that uploads one file: onPreExecute reads the subclass's URL and path on the
 * main thread, doInBackground posts the file through HttpHelper, and onPostExecute passes the
 * response text to onUploadResult. Byte progress goes from ProgressRelay to reportProgress on the
 * worker thread, then via onProgressUpdate to updateProgress on the main thread.
 */
package com.elremex.chwp.net;

import android.content.Context;
import android.os.AsyncTask;

import com.elremex.chwp.util.log.Logger;

import java.lang.ref.SoftReference;

/**
 * 上传文件的 task
 */
public abstract class UploadTask extends AsyncTask {

    public static String TAG = "AttathUpLoadTask";
    int progress;
    private Context context;
    /**
     * Soft reference, so a callback held nowhere else may be cleared and then gets no updates.
     */
    private SoftReference<ProgressCallback> progressRef;
    private String url, path;

    public UploadTask(Context context) {
        this.context = context;
    }

    protected abstract String getUrl();

    protected abstract String getFilePath();

    protected String uploadFile(String... params) {
        String result = "";
        try {
            result = HttpHelper.postFile(url, path, new ProgressRelay(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    void reportProgress(long progressInBytes, long totalInBytes) {
        // For example 768 of 1536 bytes gives 50; total is never zero here because HttpHelper adds
        // 512.
        float percent = progressInBytes * 100.0f / totalInBytes;
        publishProgress(new Integer[]{(int) percent});
    }

    protected void updateProgress(Integer... progress) {
        this.progress = progress[0];
        Logger.debugWithTag(TAG, "progress " + this.progress);

        if (this.progressRef != null) {
            ProgressCallback callback = progressRef.get();
            if (callback != null) {
                callback.onProgressChanged(this.progress);
            }
        }
    }

    protected void onUploadResult(String result) {
        Logger.debugWithTag(TAG, "result: " + result);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return uploadFile(new String[0]);
    }

    @Override
    protected void onCancelled() {
        Logger.debugWithTag(TAG, "cancle");
    }

    @Override
    protected void onPostExecute(Object o) {
        onUploadResult((String) o);
    }

    @Override
    protected void onPreExecute() {
        path = getFilePath();
        url = getUrl();
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        updateProgress((Integer[]) values);
    }
}
