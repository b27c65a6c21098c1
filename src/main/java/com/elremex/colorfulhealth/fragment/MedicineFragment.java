/*
 * Tab fragment that shows a fixed web page in a WebView with JavaScript enabled. onCreateView
 * finds the views and sets up the WebView before initWebView loads the page and attaches the
 * chrome and view clients, which get this fragment. The system back key and the action bar's left
 * button step back through the WebView history.
 */
package com.elremex.colorfulhealth.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.customview.ActionCallback;
import com.elremex.colorfulhealth.customview.CHActionBar;

public class MedicineFragment extends TabFragment implements ActionCallback{

	private WebView webView;
	ProgressBar loadingBar;
	CHActionBar actionBar;
    
	@Override
	public boolean onActionClick(int actionId) {
        // Goes back only when history exists, and returns false whether or not it navigated.
        if (actionId == CHActionBar.ACTION_LEFT_BUTTON && webView.canGoBack()) {    
            webView.goBack();   //goBack()表示返回WebView的上一页面 
        }
		return false;
	}
	
	public void initWebView(){
		// The address is fixed; unlike GeneDetectionFragment, no argument can override it.
		webView.loadUrl("http://203.0.113.10/chwap/index.php/ZhongYi/index.html");
		webView.setWebChromeClient(new MedicineChromeClient(this));
		webView.setWebViewClient(new MedicineWebViewClient(this));
	}
	
	@Override
	public boolean onBackPressed() {
		// Both branches return true, so back presses are always reported as handled to the host.
		if(webView.canGoBack()){
			webView.goBack();
			return true;
		}else{
			return true;
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the root's layout params are not applied.
		View view = inflater.inflate(R.layout.fragment_medicine, null);
		webView=(WebView) view.findViewById(R.id.fragment_medicine_webview);
		loadingBar=(ProgressBar)view.findViewById(R.id.fragment_medicine_loadingpb);
		actionBar=(CHActionBar) view.findViewById(R.id.header);
		actionBar.setOnActionBarClickListerner(this);
		// The left button is hidden from the start, so the left-button branch of onActionClick
		// depends on something showing it again.
		actionBar.getLeftButton().setVisibility(View.GONE);
		WebSettings settings = webView.getSettings();  
		// Zoom is left at the WebView default here.
		settings.setJavaScriptEnabled(true);  
		initWebView();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
