/*
 * Steers navigation in the gene detection WebView. Article links get the signed-in user's name
 * appended. A URL carrying the order marker launches a native order screen with the decoded order
 * data, and any other URL loads in the same view. After each page finishes, the back button is set
 * to match the history.
 */
package com.elremex.colorfulhealth.fragment;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elremex.colorfulhealth.entity.MasterInfo;
import com.elremex.colorfulhealth.manager.MasterManager;

import java.net.URLDecoder;

class GeneDetectionWebViewClient extends WebViewClient {

	final GeneDetectionFragment fragment;

	GeneDetectionWebViewClient(GeneDetectionFragment f) {
		this.fragment = f;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (view.canGoBack()) {
			fragment.actionBar.getLeftButton().setVisibility(View.VISIBLE);
		} else {
			fragment.actionBar.getLeftButton().setVisibility(View.GONE);
		}

		super.onPageFinished(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean result;
		MasterInfo info = MasterManager.getInstance().getMaster();
		// Only article URLs that do not already carry user_name are tagged, so repeat navigation
		// does not append it twice.
		if (!url.contains("user_name=") && url.contains("Communion/viewArticle/")) {
			url += "?user_name=" + info.getUserName();
		}

		if (url.contains("android.self.gen.order")) {
			Intent intent = new Intent("com.health.action.start.geneorder");
			try {
				// the order data follows the marker and one separator character
				int pos = url.lastIndexOf("android.self.gen.order");
				// For example, a URL ending in android.self.gen.order/abc%20x yields abc%20x,
				// which decodes to "abc x"; if parsing throws, the intent still starts without
				// KEY_DATA.
				url = url.substring(pos + "android.self.gen.order".length() + 1);
				url = URLDecoder.decode(url);
				intent.putExtra("KEY_DATA", url);
			} catch (Exception e) {
				e.printStackTrace();
			}

			fragment.startActivity(intent);
			view.goBack();
			// Both branches return true, so the WebView never navigates on its own; every load
			// passes through this method.
			result = true;
		} else {
			view.loadUrl(url);
			result = true;
		}
		return result;
	}
}
