package com.elremex.colorfulhealth.fragment;

import android.widget.Toast;

import com.a.a.ac;
import com.a.a.w;

class InquiryErrorListener implements w {

	final InquiringPlatformFragment fragment;

	InquiryErrorListener(InquiringPlatformFragment f) {
		this.fragment = f;
	}

	@Override
	public void a(ac error) {
		Toast.makeText(fragment.getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
	}
}
