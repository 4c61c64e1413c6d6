/*
 * Builds a list screen from the pay_query_list layout. initView inflates the layout, finds the
 * back button, list and empty-text views, and lets subclasses adjust them in onListReady. It then
 * adds a hidden progress-bar footer, binds data through the adapter from createAdapter, and passes
 * the layout to ListHandler, which adds it to the container. data must be set before initView,
 * because the adapter takes it then.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.page;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fentenix.pay.mobile.protocol.response.Response;
import com.fentenix.pay.mobile.iapppaysecservice.adapter.BaseListAdapter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;

import java.util.List;

public class ListPage {
	/**
	 * Created with no Looper argument, so messages are handled on the Looper of the thread that
	 * constructs the page.
	 */
	private Handler handler;
	protected Activity activity;
	protected ListView listView;
	protected TextView emptyView;
	protected ViewGroup container;
	protected ProgressBar loadingBar;
	protected BaseListAdapter adapter;
	protected View backButton;
	protected List data;
	
	public ListPage(Activity activity, ViewGroup container){
		this.handler = new ListHandler(this);
		this.activity = activity;
		this.container = container;
	}
	
	/**
	 * By default the response is ignored and the current data is returned; subclasses extract
	 * records from the reply.
	 */
	protected List parseList(Response response) {
		return this.data;
	}
	
	protected void onListReady(){
	}
	
	protected BaseListAdapter createAdapter(){
		return new BaseListAdapter(activity);
	}
	
	protected final void initView() {
		Message message = new Message();
		message.what = 0;
		View layout = activity.getLayoutInflater().inflate(ResourceUtil.getResId(activity,
		"layout", "pay_query_list"), null);
		backButton = layout.findViewById(ResourceUtil.getResId(activity, "id", "pay_back_btn"));
		listView = (ListView) layout.findViewById(ResourceUtil.getResId(activity, "id", "pay_list"));
		emptyView = (TextView) layout.findViewById(ResourceUtil.getResId(activity, "id", "pay_list_null"));
		// Runs before the footer and adapter exist, so overrides may use listView, emptyView,
		// backButton and data but not adapter.
		onListReady();
		// A cache colour hint of 0 is transparent, which avoids a solid background while the list
		// scrolls.
		listView.setCacheColorHint(0);
		loadingBar = new ProgressBar(activity);
		loadingBar.setProgress(1);
		// The bar stays hidden until PagingQueryListener.onComplete shows it during a page load.
		loadingBar.setVisibility(View.GONE);
		Drawable drawable = activity.getResources().getDrawable(
		ResourceUtil.getResId(activity, "drawable", "pay_progressbar"));
		loadingBar.setIndeterminateDrawable(drawable);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		loadingBar.setLayoutParams(layoutParams);
		LinearLayout progressBarLayout = new LinearLayout(activity);
		progressBarLayout.addView(loadingBar);
		progressBarLayout.setGravity(Gravity.CENTER);
		// The footer is added before setAdapter, which older Android versions require for footer
		// views.
		listView.addFooterView(progressBarLayout);
		// A null divider removes the lines between rows.
		listView.setDivider(null);
		adapter = createAdapter();
		adapter.setItems(data);
		listView.setAdapter(adapter);
		message.obj = layout;
		// The layout is attached to the container only when the handler processes this message,
		// not during initView itself.
		handler.sendMessage(message);
	}
}
