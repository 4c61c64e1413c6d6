/*
 * Back-button handler for the history list: calls the page's onReload hook and then removes every
 * view from the container, including the inflated list layout.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.page;

import android.view.View;

final class ClearViewClickListener implements android.view.View.OnClickListener {
		private ConsumeHistoryPage page;

		ClearViewClickListener(ConsumeHistoryPage historyPage){
			this.page = historyPage;
		}
		@Override
		public final void onClick(View v) {
			page.onReload();
			page.container.removeAllViews();
		}

	}
