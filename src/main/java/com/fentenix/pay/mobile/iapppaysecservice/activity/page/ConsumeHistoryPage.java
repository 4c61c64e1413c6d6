/*
 * Shows a paged consumption-history list. loadFirstPage submits a ten-record query through
 * OrderService with a ConsumeHistoryQueryTask; that task parses the reply into data, builds the
 * screen with initView and then calls onPrepare. onListReady shows either the list or a no-history
 * message. Later pages come from PagingScrollListener, which calls loadNextPage with the advanced
 * pageIndex and the shared loadCallback. Subclasses supply onPrepare and onReload; onReload runs
 * when the back button is pressed.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.page;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fentenix.pay.mobile.protocol.response.LoginCallback;
import com.fentenix.pay.mobile.protocol.response.Response;
import com.fentenix.pay.mobile.protocol.request.ChargeRequest;
import com.fentenix.pay.mobile.protocol.request.QueryRequest;
import com.fentenix.pay.mobile.iapppaysecservice.adapter.ConsumeAdapter;
import com.fentenix.pay.mobile.iapppaysecservice.adapter.BaseListAdapter;
import com.fentenix.pay.mobile.iapppaysecservice.service.OrderService;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DeviceUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;

import java.util.List;

public abstract class ConsumeHistoryPage extends PagedListPage {

	/**
	 * Builds a ChargeRequest that carries only paging fields; pageIndex is a record offset that
	 * PagingScrollListener advances by pageSize, giving 0, 10, 20 and so on.
	 */
	private static ChargeRequest createPageQuery (int pageIndex, int pageSize) {
		ChargeRequest request = new ChargeRequest();
		request.pageIndex = pageIndex;
		request.pageSize = pageSize;
		return request;
	}
	
	@Override
	protected final List parseList(Response response) {
		// Expects the reply to be a LoginCallback and uses its items as this page's records.
		return ((LoginCallback)response).items;
	}

	public ConsumeHistoryPage(Activity activity, ViewGroup container) {
		super(activity, container);
	}
	
	@Override
	protected final void onListReady() {
		listView.setOnScrollListener(new PagingScrollListener(this));
		// data stays null when the first query returned a non-zero status, so a failed query and
		// an empty history both show the no-history text in place of the list.
		if(data == null || data.size() == 0){
			listView.setVisibility(ListView.GONE);
			String noHistoryText = activity.getString(ResourceUtil.getResId(activity,
					"string", "pay_no_consume_history"));
			emptyView.setText(noHistoryText);
			emptyView.setVisibility(TextView.VISIBLE);
		}else{
			//如果有消费历史记录，再设置一下选中的背景色
			ColorDrawable colorDrawable = new ColorDrawable(Color.rgb(255, 255, 255));
			// Alpha 0 makes the white selector fully transparent, so tapped rows show no
			// highlight.
			colorDrawable.setAlpha(0);
			listView.setSelector(colorDrawable);
		}
		// The back button runs ClearViewClickListener, which calls onReload and then clears the
		// container.
		backButton.setOnClickListener(new ClearViewClickListener(this));
	}

	@Override
	protected final BaseListAdapter createAdapter() {
		return new ConsumeAdapter(activity);
	}

	@Override
	public final void loadFirstPage() {
		// Without a network connection no request is sent; instead an alert is shown.
		if(DeviceUtil.isNetworkAvailable(activity)){
			currentTask = new ConsumeHistoryQueryTask(this, activity, ResourceUtil.getResId(activity,
			"string", "pay_quering_consume_history"));
			// The first query always starts at offset 0 with 10 records, which matches the default
			// pageSize. The callback is kept in currentTask.
			OrderService.getInstance().submitCharge(activity,(ChargeRequest) createPageQuery(0,10), currentTask);
		}else{
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(ResourceUtil.getResId(activity, "string", "pay_client_title"));
			builder.setIcon(ResourceUtil.getResId(activity, "drawable", "pay_title_icon"));
			builder.setMessage(ResourceUtil.getResId(activity, "string", "pay_network_unconnent"));
			// Because the alert cannot be cancelled, only its button closes it, and that button's
			// listener does nothing else.
			builder.setCancelable(false);
			builder.setNegativeButton(ResourceUtil.getResId(activity, "string", "pay_btn_sure"),
			new CancelDialogListener(this));//空实现，只是关闭Dialog
			builder.create().show();
		}
	}

	@Override
	public final void loadNextPage() {
		// PagingScrollListener advances pageIndex and creates loadCallback before calling this, so
		// each call asks for the next block of pageSize records.
		OrderService.getInstance().submitCharge(activity, (ChargeRequest) createPageQuery(pageIndex, pageSize), loadCallback);
	}
	
	public abstract void onPrepare();
	public abstract void onReload();

}
