/*
 * Holds the title and body text of one notification-bar entry, exposed through accessors whose
 * names drop the m prefix of the fields.
 */
package com.elremex.colorfulhealth.entity;

/**
 * notifilation entity
 */
public class CenterNotifilationInfo {

    // 通知栏标题
    private String mNotifilationTitle;
    // 通知栏内容
    private String mNotifilationContent;

    public String getNotifilationContent() {
        return mNotifilationContent;
    }

    public String getNotifilationTitle() {
        return mNotifilationTitle;
    }

    /**
     * @param mNotifilationContent
     *            the mNotifilationContent to set
     */
    public void setNotifilationContent(String mNotifilationContent) {
        this.mNotifilationContent = mNotifilationContent;
    }

    public void setNotifilationTitle(String mNotifilationTitle) {
        this.mNotifilationTitle = mNotifilationTitle;
    }

    @Override
    public String toString() {
        // Prints both fields; a field that was never set shows as "null".
        return "CenterNotifilationInfo [NotifilationTitle=" + mNotifilationTitle + ", NotifilationContent="
                + mNotifilationContent + "]";
    }

}
