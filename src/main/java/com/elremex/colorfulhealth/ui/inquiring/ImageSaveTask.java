package com.elremex.colorfulhealth.ui.inquiring;

import com.elremex.colorfulhealth.util.common.ApiConfig;

class ImageSaveTask
implements Runnable {
    final String imagePath;
    final OrderAppointMentUI ui;

    ImageSaveTask(OrderAppointMentUI orderAppointMentUI, String string) {
        this.ui = orderAppointMentUI;
        this.imagePath = string;
    }

    @Override
    public void run() {
        String string = "" + System.currentTimeMillis();
        boolean bl = ApiConfig.compressImage(this.imagePath, string, ApiConfig.getImageDir(), 400, 400);
        string = ApiConfig.getImageDir() + string + ".jpg";
        if (bl) {
            this.ui.runOnUiThread(new ImageSavedRunnable(this, string));
        }
    }
}
