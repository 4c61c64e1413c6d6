/*
 * Connects WebView loading events to WebPage: a finished page dismisses the page's loading dialog,
 * and a load error hides the WebView. onPageStarted only runs the default behaviour.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.page;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebPageClient extends WebViewClient {
	private WebPage page;
	
	WebPageClient(WebPage webPage){
		page = webPage;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// This also runs for later pages loaded in the same view; dismissing a dialog that is
		// already dismissed has no effect.
		page.loadingDialog.dismiss();//隐藏
	}

	
	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);

	}


	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		//加载错误，隐藏webview
		page.webView.setVisibility(View.GONE);
	}
}
