/*
 * Runs on the input box's handler and passes the compressed file's name, with .jpg appended, and
 * its path to the box's input listener with type 2.
 */
package com.elremex.colorfulhealth.ui.chat;

class ImageSendTask implements Runnable {
    final String fileName;
    final String filePath;
    final ImageSaveTask parentTask;

    ImageSendTask(ImageSaveTask task, String name, String path) {
        this.parentTask = task;
        this.fileName = name;
        this.filePath = path;
    }

    @Override
    public void run() {
        parentTask.inputBox.inputListener.send(fileName + ".jpg", filePath, 2);
    }
}
