package com.elremex.colorfulhealth.ui.inquiring;

class ImageSavedRunnable
implements Runnable {
    final String path;
    final ImageSaveTask task;

    ImageSavedRunnable(ImageSaveTask imageSaveTask, String string) {
        this.task = imageSaveTask;
        this.path = string;
    }

    @Override
    public void run() {
        this.task.ui.uploadImage(this.path);
    }
}
