/*
 * Holds integer identifiers as static constants. action_settings here has a different value from
 * action_settings in ResStrings, so the two are not interchangeable.
 */
package com.elremex.chwp;

public final class ResIds {

    public static final int action_settings = 0x7f0501cc;
    public static final int changing = 0x7f050000;
    public static final int always = 0x7f050001;
    public static final int never = 0x7f050002;
    public static final int crop_image = 0x7f050133;
    public static final int crop_cancel = 0x7f050131;
    public static final int crop_ok = 0x7f050132;
    public static final int crop_title = 0x7f050130;
}
