/*
 * Starts loading the next page when the list stops scrolling with its last visible row at or past
 * the adapter's item count. onScroll records that row. When the scroll state becomes idle,
 * onScrollStateChanged advances pageIndex by pageSize and calls loadNextPage. It creates the
 * shared PagingQueryListener once.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.page;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

public final class PagingScrollListener implements OnScrollListener {
	final PagedListPage page;
	private int lastVisibleIndex;

	public PagingScrollListener(PagedListPage listPage) {
		this.page = listPage;
		lastVisibleIndex = 0;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		//firstVisibleItem 第一个能够显示的Item的位置,visibleItemCount 可以看到Item的项数 ,totalItemCount总共Item的项数
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// The progress footer sits one row after the adapter's items, so with 10 items the index
		// reaches 10 only when the footer is on screen.
		if(lastVisibleIndex < page.adapter.getCount()){//最后一个可见Item的编号小于所有的Item数量
			return;
		}
		if(scrollState == OnScrollListener.SCROLL_STATE_FLING ||
		scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){//手机操作界面屏幕
			return;
		}
		if(scrollState == OnScrollListener.SCROLL_STATE_IDLE){//手机操作界面已经停止
			// For example, with the default page size the offset moves from 0 to 10, then to 20.
			page.pageIndex += page.pageSize;//位置向后移动一页
			if(page.loadCallback == null){
				// Created only when none exists yet; listeners installed later reuse this
				// instance, which reaches the same page.
				page.loadCallback = new PagingQueryListener(this);
			}
			page.loadNextPage();
		}
	}
}
