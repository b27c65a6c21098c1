/*
 * Steers navigation in the medicine WebView. A URL containing the famous-doctor marker opens a
 * native doctor screen, any other URL loads in place, and after each page the back button follows
 * the history.
 */
package com.elremex.colorfulhealth.fragment;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class MedicineWebViewClient extends WebViewClient {

	final MedicineFragment fragment;

	MedicineWebViewClient(MedicineFragment f) {
		this.fragment = f;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		
		if (view.canGoBack()) {
			fragment.actionBar.getLeftButton().setVisibility(View.VISIBLE);
		} else {
			fragment.actionBar.getLeftButton().setVisibility(View.GONE);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// Defers to the default handling only; no error is shown to the user here.
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean result;
		if (url.contains("android.self.cnfamousdoc")) {
			Intent intent = new Intent("com.health.action.start.chdoctor");
			fragment.startActivity(intent);
			// Both branches return true, so the WebView does not load URLs by itself; every
			// navigation is routed through this method.
			view.goBack();
			result = true;
		} else {
			view.loadUrl(url);
			result = true;
		}
		return result;
	}

}
