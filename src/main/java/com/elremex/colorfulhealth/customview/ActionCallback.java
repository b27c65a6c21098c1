/*
 * Callback given an action id on click; it returns a boolean to the caller.
 */
package com.elremex.colorfulhealth.customview;

public interface ActionCallback {
    public boolean onActionClick(int actionId);
}
