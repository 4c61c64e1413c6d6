/*
 * Handles replies to next-page queries. onComplete shows the footer progress bar and detaches the
 * scroll listener, so scrolling cannot start another load. onResult hides the bar again. A
 * non-empty page is appended to the adapter and a fresh scroll listener is installed. A failed or
 * empty page leaves the list without a scroll listener, which ends paging.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.page;

import android.view.View;

import com.fentenix.pay.mobile.protocol.response.Response;
import com.fentenix.pay.mobile.iapppaysecservice.callback.ServiceListener;

final class PagingQueryListener implements ServiceListener {
	private PagingScrollListener owner;

	PagingQueryListener(PagingScrollListener pagingScrollListener) {
		owner = pagingScrollListener;
	}

	@Override
	public final void onComplete() {
		owner.page.loadingBar.setVisibility(View.VISIBLE);
		owner.page.listView.setOnScrollListener(null);
	}

	@Override
	public final void onResult(Response response) {
		owner.page.loadingBar.setVisibility(View.GONE);//隐藏进度条
		if (response != null && response.status==0) {
			// A null or empty page is taken to mean there are no more records; parseList is called
			// again for each use here.
			if (owner.page.parseList(response) != null && owner.page.parseList(response).size() > 0) {//如果接口没有报错，并且加载到有效的数据才继续
				owner.page.adapter.addItems(owner.page.parseList(response));//添加数据到adapter
				owner.page.adapter.notifyDataSetChanged();
				// The new listener starts with lastVisibleIndex 0 and is updated as soon as the
				// list scrolls.
				owner.page.listView.setOnScrollListener(new PagingScrollListener(owner.page));//重新添加监听
            }else{
                    owner.page.listView.setOnScrollListener(null);
            }
		}else{
                owner.page.listView.setOnScrollListener(null);
        }
	}
}
