/*
 * Callback without arguments that ResizeLayout fires after each of its layout passes.
 */
package com.elremex.colorfulhealth.customview;

public interface OnResizeListener {
    public void onResize();
}
