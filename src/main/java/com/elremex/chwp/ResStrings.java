/*
 * Holds integer identifiers for string resources as static constants. The values run in steps of
 * one from app_name to crop__cancel, with no gaps and no repeats.
 */
package com.elremex.chwp;

public final class ResStrings {

    public static final int app_name = 0x7f070000;
    public static final int action_settings = 0x7f070001;
    public static final int hello_world = 0x7f070002;
    public static final int profile_avaer_not_available = 0x7f070003;
    public static final int crop__saving = 0x7f070004;
    public static final int crop__wait = 0x7f070005;
    public static final int crop__pick_error = 0x7f070006;
    public static final int crop__done = 0x7f070007;
    public static final int crop__cancel = 0x7f070008;
}
