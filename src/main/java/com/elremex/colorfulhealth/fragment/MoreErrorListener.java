/*
 * On any Volley error for the More fragment, only the waiting indicator is dismissed; the error
 * itself is not shown.
 */
package com.elremex.colorfulhealth.fragment;

import com.android.volley.VolleyError;
import com.android.volley.Response;

class MoreErrorListener implements Response.ErrorListener {

	final MoreFragment fragment;

	MoreErrorListener(MoreFragment f) {
		this.fragment = f;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.dismissWaiting();
	}
}
