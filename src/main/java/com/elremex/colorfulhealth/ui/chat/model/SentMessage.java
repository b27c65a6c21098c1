package com.elremex.colorfulhealth.ui.chat.model;

public class SentMessage extends MediaMessage {

    public SentMessage() {
        super(2);
    }
}
