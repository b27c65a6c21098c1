/*
 * Callback contract for sending a chat item from text, a local path and a numeric type.
 */
package com.elremex.colorfulhealth.ui.chat;

public interface MediaSender {
    void send(String text, String path, int type);
}
