/*
 * Holds integer identifiers for crop image view attributes as static constants.
 */
package com.elremex.chwp;

public final class CropAttrs {

    public static final int highlightColor = 0x7f010001;
    public static final int showThirds = 0x7f010002;
    public static final int showHandles = 0x7f010003;
    public static final int cropImageStyle = 0x7f010000;
}
