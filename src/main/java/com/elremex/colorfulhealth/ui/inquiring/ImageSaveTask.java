/*
 * Compresses an image into the app image directory under a timestamp name and, on success, passes
 * the new file path back to the appointment form on the UI thread via ImageSavedRunnable.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import com.elremex.colorfulhealth.util.common.ApiConfig;

class ImageSaveTask
implements Runnable {
    final String imagePath;
    final OrderAppointMentUI ui;

    ImageSaveTask(OrderAppointMentUI orderAppointMentUI, String imagePath) {
        this.ui = orderAppointMentUI;
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        // The name is the current time in milliseconds without an extension; ".jpg" is added only
        // when building the full path.
        String fileName = "" + System.currentTimeMillis();
        // The source path, target name, directory and the values 400 and 400 are handed to
        // compressImage, which reports success as a boolean.
        boolean compressed = ApiConfig.compressImage(this.imagePath, fileName, ApiConfig.getImageDir(), 400, 400);
        // This path assumes compressImage writes the file as the name plus ".jpg" in the same
        // directory.
        String path = ApiConfig.getImageDir() + fileName + ".jpg";
        if (compressed) {
            // A failed compression adds nothing to the form.
            this.ui.runOnUiThread(new ImageSavedRunnable(this, path));
        }
    }
}
