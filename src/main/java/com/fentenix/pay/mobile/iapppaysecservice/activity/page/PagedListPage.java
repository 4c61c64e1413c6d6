/*
 * Adds paging state to ListPage: a record offset, a page size, and the callbacks for the first
 * load and for later loads. onListReady installs a PagingScrollListener, which advances pageIndex
 * and calls loadNextPage; subclasses implement both load methods.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.page;

import android.app.Activity;
import android.view.ViewGroup;

import com.fentenix.pay.mobile.iapppaysecservice.adapter.BaseListAdapter;
import com.fentenix.pay.mobile.iapppaysecservice.callback.BaseCallback;
import com.fentenix.pay.mobile.iapppaysecservice.callback.ServiceListener;

public abstract class PagedListPage extends ListPage {
	public PagedListPage(Activity activity, ViewGroup container) {
		super(activity, container);
	}

	/**
	 * Offset of the first record to request; it starts at 0 and grows by pageSize for each later
	 * page.
	 */
	protected int pageIndex = 0;
	protected int pageSize = 10; 
	protected BaseCallback currentTask = null;
	/**
	 * Left null until PagingScrollListener first needs it, then reused for every later page.
	 */
	protected ServiceListener loadCallback = null;

	@Override
	protected void onListReady(){
		listView.setOnScrollListener(new PagingScrollListener(this));
	}

	@Override
	protected BaseListAdapter createAdapter() {
		return new BaseListAdapter(activity);
	}
	
	public abstract void loadFirstPage();
	
	public abstract void loadNextPage();
}
