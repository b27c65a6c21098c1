/*
 * Holds two layout identifiers as integer constants.
 */
package com.elremex.chwp;

public final class LayoutRes {

    public static final int activity_main = 0x7f03001b;
    public static final int crop__activity_crop = 0x7f030034;
}
