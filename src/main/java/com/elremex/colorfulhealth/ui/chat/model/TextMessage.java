/*
 * Text message model with media type 0 and one text field of its own.
 */
package com.elremex.colorfulhealth.ui.chat.model;

public class TextMessage extends MessageInfo {
    private String text;

    public TextMessage() {
        super(0);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
