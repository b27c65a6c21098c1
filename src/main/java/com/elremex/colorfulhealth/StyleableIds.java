/*
 * Attribute id arrays for two custom views, each paired with int constants that give one
 * attribute's position inside its array.
 */
package com.elremex.colorfulhealth;

@SuppressWarnings("all")
public final class StyleableIds
{

    public static final int[] CHActionBar = {0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b};
    /**
     * Positions do not follow declaration order. The three text attributes take 0 to 2, and the
     * backgrounds and function take 3 to 7, so any edit to the array must keep these indices
     * aligned.
     */
    public static final int CHActionBar_background = 3;
    public static final int CHActionBar_background_left = 4;
    public static final int CHActionBar_background_right = 5;
    public static final int CHActionBar_background_title = 6;
    public static final int CHActionBar_function = 7;
    public static final int CHActionBar_text_left = 0;
    public static final int CHActionBar_text_right = 1;
    public static final int CHActionBar_text_title = 2;

    public static final int[] CropImageView = {0x7f010001, 0x7f010002, 0x7f010003};
    public static final int CropImageView_highlightColor = 0;
    public static final int CropImageView_showHandles = 2;
    public static final int CropImageView_showThirds = 1;
}
