/*
 * Shows the message of a failed Volley inquiry request as a long toast on the inquiry fragment's
 * activity, without retrying.
 */
package com.elremex.colorfulhealth.fragment;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response;

class InquiryErrorListener implements Response.ErrorListener {

	final InquiringPlatformFragment fragment;

	InquiryErrorListener(InquiringPlatformFragment f) {
		this.fragment = f;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Toast.makeText(fragment.getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
	}
}
