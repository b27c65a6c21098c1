/*
 * Shows a web page whose URL arrives as the intent data set by startWeb. onCreate uses the
 * medicine layout, enables JavaScript and calls loadPage. loadPage loads the URL and installs the
 * chrome and view clients, which receive the progress bar's host activity. onBack steps back
 * through the WebView history before leaving the screen.
 */
package com.elremex.colorfulhealth.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.customview.CHActionBar;

public class WebUI extends BaseActivity {

    private WebView webView;
    ProgressBar progressBar;
    CHActionBar actionBar;

    public static void startWeb(Context context, String url) {
        Intent intent = new Intent(context, WebUI.class);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    @Override
    protected void onBack() {
        // Back first moves through the pages visited inside the WebView, and leaves the activity
        // only when there is no page history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBack();
        }
    }

    public void loadPage() {
        // The URL is read from the launching intent's data, so this screen must be started with a
        // data URI such as the one startWeb sets.
        webView.loadUrl(getIntent().getData().toString());
        webView.setWebChromeClient(new WebProgressClient(this));
        webView.setWebViewClient(new WebUrlLoadClient(this));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_medicine);
        webView = (WebView) this.findViewById(R.id.fragment_medicine_webview);
        progressBar = (ProgressBar) this
                .findViewById(R.id.fragment_medicine_loadingpb);
        webView.getSettings().setJavaScriptEnabled(true);

        loadPage();

        actionBar = getHeaderBar();
        // The header title is cleared because the page itself supplies its own heading.
        actionBar.setTitleText("");

    }

}
