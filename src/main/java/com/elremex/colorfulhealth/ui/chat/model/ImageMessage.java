/*
 * Image message model that fixes the media type to 2 and inherits the URL and path fields.
 */
package com.elremex.colorfulhealth.ui.chat.model;

public class ImageMessage extends MediaMessage {

    public ImageMessage() {
        super(2);
    }
}
