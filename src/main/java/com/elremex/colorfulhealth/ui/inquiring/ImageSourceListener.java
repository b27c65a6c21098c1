/*
 * Starts the chosen image source for the appointment form: the camera with a fresh output file, or
 * the gallery picker. The results come back to the activity's onActivityResult under request code
 * 11 for the camera and 12 for the gallery.
 */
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

    ImageSourceListener(String[] options, Activity activity) {
        this.options = options;
        this.activity = activity;
    }

    @Override
    public void onChoiceSelected(Object object, boolean bl) {
        // the first option takes a photo with the camera, any other picks one from the gallery
        if (this.options[0].equals(object)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The target path goes into the static photoPath, where it remains after this listener
            // returns; the camera writes the photo there through EXTRA_OUTPUT.
            OrderAppointMentUI.photoPath = ApiConfig.getImageDir() + System.currentTimeMillis() + ".jpg";
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(OrderAppointMentUI.photoPath)));
            this.activity.startActivityForResult(intent, 11);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        this.activity.startActivityForResult(intent, 12);
    }
}
