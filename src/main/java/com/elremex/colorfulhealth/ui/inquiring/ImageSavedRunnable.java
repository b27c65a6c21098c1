/*
 * Runs on the UI thread once ImageSaveTask has compressed an image, adding the compressed file at
 * the given path to the appointment form.
 */
package com.elremex.colorfulhealth.ui.inquiring;

class ImageSavedRunnable
implements Runnable {
    final String path;
    final ImageSaveTask task;

    ImageSavedRunnable(ImageSaveTask imageSaveTask, String path) {
        this.task = imageSaveTask;
        this.path = path;
    }

    @Override
    public void run() {
        // 压缩好的图片：显示并排入上传队列
        this.task.ui.addImageView(this.path);
    }
}
