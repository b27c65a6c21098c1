/*
 * Text watcher for the area search box: after each edit it logs the input and filters the
 * selector's area adapter with the current text.
 */
package com.elremex.colorfulhealth.ui.pregnant;

import android.text.Editable;

import com.elremex.colorfulhealth.util.SimpleTextWatcher;
import com.elremex.colorfulhealth.base.LibraryAdapter;

class AreaFilterTextWatcher extends SimpleTextWatcher {

	final AreaSelector2UI selector;

	AreaFilterTextWatcher(AreaSelector2UI selector) {
		this.selector = selector;
	}

	@Override
	public void afterTextChanged(Editable s) {

		LibraryAdapter.debugWithTag("", " input  " + s);

		selector.adapter.getFilter().filter(s);
	}
}
