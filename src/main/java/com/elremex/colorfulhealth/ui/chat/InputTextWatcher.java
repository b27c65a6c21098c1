/*
 * Swaps the add and send buttons as the input text changes: any text shows send and hides add, and
 * an empty field shows add and hides send, so exactly one of the two is visible.
 */
package com.elremex.colorfulhealth.ui.chat;

import android.text.Editable;
import android.view.View;

import com.elremex.colorfulhealth.util.SimpleTextWatcher;

class InputTextWatcher extends SimpleTextWatcher {
	InputTextWatcher(final MessageInputBox inputBox) {
		this.inputBox = inputBox;
	}

	final MessageInputBox inputBox;

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > 0) {
			inputBox.addButton.setVisibility(View.GONE);
			inputBox.sendButton.setVisibility(View.VISIBLE);
		} else {
			inputBox.addButton.setVisibility(View.VISIBLE);
			inputBox.sendButton.setVisibility(View.GONE);
		}
	}
}
