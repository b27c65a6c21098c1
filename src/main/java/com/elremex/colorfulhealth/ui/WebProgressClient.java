/*
 * Chrome client for the web screen. It hides the progress bar once loading reports 100 and copies
 * each page title into the screen's action bar.
 */
package com.elremex.colorfulhealth.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressClient extends WebChromeClient
{
    final WebUI webUI;

    WebProgressClient(WebUI webUI)
    {
        super();
        this.webUI = webUI;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
        if (newProgress == 100)
        {
            // Only the value 100 hides the bar; this class never shows it again.
            webUI.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title)
    {
        super.onReceivedTitle(view, title);
        webUI.actionBar.setTitleText(title);
    }
}
