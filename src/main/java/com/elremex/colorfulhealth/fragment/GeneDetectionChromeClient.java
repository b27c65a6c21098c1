/*
 * Web chrome callbacks for the gene detection WebView: they hide the fragment's loading bar once a
 * load reports full progress and keep the action bar's back button matched to the WebView history.
 */
package com.elremex.colorfulhealth.fragment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class GeneDetectionChromeClient extends WebChromeClient {
	final GeneDetectionFragment fragment;

	GeneDetectionChromeClient(GeneDetectionFragment f) {
		this.fragment = f;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			fragment.loadingBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		// When a page title arrives, the history is checked again, and the back button shows only
		// when there is a page to return to.
		if (view.canGoBack()) {
			fragment.actionBar.getLeftButton().setVisibility(View.VISIBLE);
		} else {
			fragment.actionBar.getLeftButton().setVisibility(View.GONE);
		}
	}
}
