package com.elremex.colorfulhealth.ui.chat;

public interface MediaSender {
    void send(String seqId, String content, int mediaType);
}
