/*
 * Compresses a chosen image into the app image folder under a name built from the current time and
 * the master id, then posts an ImageSendTask to the input box's handler so that the send runs
 * there.
 */
package com.elremex.colorfulhealth.ui.chat;

import com.elremex.colorfulhealth.manager.MasterManager;
import com.elremex.colorfulhealth.util.common.ApiConfig;

class ImageSaveTask implements Runnable {
    final MessageInputBox inputBox;
    final String sourcePath;

    ImageSaveTask(MessageInputBox box, String path) {
        this.inputBox = box;
        this.sourcePath = path;
    }

    @Override
    public void run() {
        // Compress the picture into the image folder, then hand it over on the UI thread
        String filename = System.currentTimeMillis() + "_" + MasterManager.getInstance().getMasterId();
        boolean saved = ApiConfig.compressImage(sourcePath, filename, ApiConfig.getImageDir(), 400, 400);
        String compressedPath = ApiConfig.getImageDir() + filename + ".jpg";
        // Nothing is posted when compression fails, so no send follows a failed save.
        if (saved) {
            inputBox.getHandler().post(new ImageSendTask(this, filename, compressedPath));
        }
    }
}
