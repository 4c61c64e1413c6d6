/*
 * Shows the link from a PayInfo in a WebView inside a given container. show2 calls onPrepare,
 * inflates pay_web_view, wires the exit button to onExit and installs WebPageClient. With a
 * network connection it loads the link and shows a progress dialog that cannot be cancelled;
 * without one it shows a no-network alert. WebPageClient uses the package-visible webView and
 * loadingDialog fields: it dismisses the dialog when a page finishes and hides the view after a
 * load error.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.page;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.fentenix.pay.mobile.protocol.model.PayInfo;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DeviceUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;

public abstract class WebPage {
	private Activity activity;
	private ViewGroup container;
	private PayInfo payInfo;
	WebView webView;
	private View exitButton;
	/**
	 * Assigned only on the network branch of show2; WebPageClient dismisses it in onPageFinished.
	 */
	ProgressDialog loadingDialog;

	public WebPage(Activity activity, ViewGroup container, PayInfo payInfo) {
		this.activity = activity;
		this.container = container;
		this.payInfo = payInfo;
	}

	public abstract void onPrepare();

	public abstract void onExit();

	public final void show2() {
		onPrepare();
		View layout = activity.getLayoutInflater().inflate(ResourceUtil.getResId(activity,
		"layout", "pay_web_view"), null);
		exitButton = (Button) layout.findViewById(ResourceUtil.getResId(activity, "id", "web_view_exitbtn"));
		webView = (WebView) layout.findViewById(ResourceUtil.getResId(activity, "id", "id_webview"));
		container.addView(layout);
		exitButton.setOnClickListener(new ReloadClickListener(this));//按钮监听
		// JavaScript is enabled for the loaded page.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.requestFocus();
		webView.findFocus();
		// The client is installed before loadUrl so events from the first page reach
		// WebPageClient.
		webView.setWebViewClient(new WebPageClient(this));
		if (DeviceUtil.isNetworkAvailable(activity)) {
			String url = payInfo.link;
			webView.loadUrl(url);//网络可用加载url
			loadingDialog = new ProgressDialog(activity);
			loadingDialog.setMessage("加载中，请稍候...");
			// The user cannot cancel the dialog; it closes only when WebPageClient dismisses it.
			loadingDialog.setCancelable(false);
			loadingDialog.show();//显示
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(ResourceUtil.getResId(activity, "string", "pay_client_title"));
			builder.setIcon(ResourceUtil.getResId(activity, "drawable", "pay_title_icon"));

			builder.setMessage(ResourceUtil.getResId(activity, "string", "pay_network_unconnent"));
			// The alert closes only through its button, whose listener does nothing else.
			builder.setCancelable(false);
			builder.setNegativeButton(ResourceUtil.getResId(activity, "string", "pay_btn_sure"),
			new NoOpDialogListener(this));//空实现，只是关闭Dialog
			builder.create().show();
		}
	}

	}
