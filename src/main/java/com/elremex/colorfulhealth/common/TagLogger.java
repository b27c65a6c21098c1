package com.elremex.colorfulhealth.common;

/**
 * 带固定 tag 的日志对象（CHManager 持有，日志本身经 LibraryAdapter 输出）
 */
public class TagLogger {

    private final String tag;

    /**
     * Only stores the tag; this class writes no log output itself.
     */
    public TagLogger(String tag) {
        this.tag = tag;
    }
}
