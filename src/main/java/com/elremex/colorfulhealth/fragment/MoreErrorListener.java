package com.elremex.colorfulhealth.fragment;

import com.a.a.ac;
import com.a.a.w;

class MoreErrorListener implements w {

	final MoreFragment fragment;

	MoreErrorListener(MoreFragment f) {
		this.fragment = f;
	}

	@Override
	public void a(ac error) {
		fragment.dismissWaiting();
	}
}
