/*
 * Adds the View carried in a message to the owning ListPage's container, filling it in both
 * directions. Only what = 0 is handled; other messages are ignored.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.page;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

final class ListHandler extends Handler {
	private ListPage page;

	ListHandler(ListPage listPage){
		page = listPage;
	}
	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what){
			case 0 :{
				page.container.addView((View) msg.obj, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			}
		}
	}
}
