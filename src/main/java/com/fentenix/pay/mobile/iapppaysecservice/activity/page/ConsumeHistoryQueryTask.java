package com.fentenix.pay.mobile.iapppaysecservice.activity.page;

import android.app.Activity;

import com.fentenix.pay.mobile.protocol.response.Response;
import com.fentenix.pay.mobile.iapppaysecservice.callback.BaseCallback;

final class ConsumeHistoryQueryTask extends BaseCallback {
		private ConsumeHistoryPage page;

		ConsumeHistoryQueryTask(ConsumeHistoryPage consumeHistoryPage,
				Activity activity, int messageId) {
			super(activity, messageId);
			page = consumeHistoryPage;
		}

		@Override
		public final void onResult(Response response) {
			super.onResult(response);
			// On a non-zero result data is left unchanged, which on the first load means null and
			// the no-history text. The views are built either way.
			if(response.status==0){ 
				page.data = page.parseList(response);
			}
			page.initView();
			// onPrepare runs only after initView has queued the layout.
			page.onPrepare();
		}

	}
