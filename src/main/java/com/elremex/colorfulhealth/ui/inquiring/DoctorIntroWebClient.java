/*
 * WebView client for the doctor introduction fragment that logs each URL navigation and loads it
 * in the same WebView.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elremex.colorfulhealth.base.LibraryAdapter;

class DoctorIntroWebClient
extends WebViewClient {
    final CNDoctorIntroFrag frag;

    DoctorIntroWebClient(CNDoctorIntroFrag cNDoctorIntroFrag) {
        this.frag = cNDoctorIntroFrag;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        LibraryAdapter.log(" url  " + url);
        webView.loadUrl(url);
        // Returning false lets this WebView handle the navigation itself rather than passing it to
        // another app.
        return false;
    }
}
