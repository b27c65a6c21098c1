/*
 * The array holds the same three values as CropAttrs highlightColor, showThirds and showHandles,
 * and each index constant gives one value's position in it.
 */
package com.elremex.chwp;

public final class CropImageViewStyleable {

    public static final int[] CropImageView = new int[]{0x7f010001, 0x7f010002, 0x7f010003};
    public static final int CropImageView_highlightColor = 0;
    public static final int CropImageView_showThirds = 1;
    public static final int CropImageView_showHandles = 2;
}
