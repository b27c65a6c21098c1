/*
 * Web view client that loads every requested URL in the same WebView. Returning true marks the
 * navigation as handled here, so links are not passed elsewhere.
 */
package com.elremex.colorfulhealth.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebUrlLoadClient extends WebViewClient
{
    final WebUI webUI;

    WebUrlLoadClient(WebUI webUI)
    {
        super();
        this.webUI = webUI;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {

        view.loadUrl(url);
        return true;
    }
}
