/*
 * System notice model that adds no fields and sets media type -1.
 */
package com.elremex.colorfulhealth.ui.chat.model;

/**
 * 系统消息
 */
public class SystemMessage extends MessageInfo {

    public SystemMessage() {
        super(-1);
    }

}
