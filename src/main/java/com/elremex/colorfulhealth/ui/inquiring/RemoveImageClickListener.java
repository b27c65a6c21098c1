/*
 * Removes a tapped image from the appointment form: the view's tag gives the path to drop from the
 * upload queue, and the view leaves both the tracked list and the layout.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import android.view.View;
import android.widget.ImageView;

class RemoveImageClickListener
implements View.OnClickListener {
    final OrderAppointMentUI ui;

    RemoveImageClickListener(OrderAppointMentUI orderAppointMentUI) {
        this.ui = orderAppointMentUI;
    }

    @Override
    public void onClick(View view) {
        ImageView imageView = (ImageView)view;
        if (imageView != null) {
            // The tag must be the image path String, since it is the key removed from uploadQueue.
            String path = (String)imageView.getTag();
            this.ui.uploadQueue.remove(path);
            // Removing from imageViews lowers the count that AddImageClickListener checks.
            this.ui.imageViews.remove(imageView);
            this.ui.imagesLayout.removeView(imageView);
        }
    }
}
