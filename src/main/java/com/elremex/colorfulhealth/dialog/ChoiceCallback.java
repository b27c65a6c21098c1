/*
 * Receives a dialog choice as text or an index; result is false for a negative button.
 */
package com.elremex.colorfulhealth.dialog;

public interface ChoiceCallback
{

    public void onChoiceSelected(Object item, boolean result);
}
