/*
 * Base model for messages that carry a file, adding a remote media URL, a thumbnail URL and a
 * local path to MessageInfo; subclasses choose the media type by passing it to this constructor.
 */
package com.elremex.colorfulhealth.ui.chat.model;

public abstract class MediaMessage extends MessageInfo {
    private String mediaUrl;
    private String thumbUrl;

    private String localPath;

    public MediaMessage(int mediaType) {
        super(mediaType);
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
