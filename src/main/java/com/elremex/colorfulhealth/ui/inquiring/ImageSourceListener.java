package com.elremex.colorfulhealth.ui.inquiring;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.elremex.colorfulhealth.dialog.ChoiceCallback;
import com.elremex.colorfulhealth.util.common.ApiConfig;

import java.io.File;

final class ImageSourceListener
implements ChoiceCallback {
    final Activity activity;
    final String[] options;

    ImageSourceListener(String[] arrstring, Activity activity) {
        this.options = arrstring;
        this.activity = activity;
    }

    @Override
    public void onChoiceSelected(Object object, boolean bl) {
        // the first option takes a photo with the camera, any other picks one from the gallery
        if (this.options[0].equals(object)) {
            object = new Intent("android.media.action.IMAGE_CAPTURE");
            OrderAppointMentUI.photoPath = ApiConfig.getImageDir() + System.currentTimeMillis() + ".jpg";
            ((Intent)object).putExtra("output", Uri.fromFile(new File(OrderAppointMentUI.photoPath)));
            this.activity.startActivityForResult((Intent)object, 11);
            return;
        }
        object = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        this.activity.startActivityForResult((Intent)object, 12);
    }
}
