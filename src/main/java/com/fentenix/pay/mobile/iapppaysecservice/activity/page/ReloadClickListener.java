/*
 * Click handler for the web page's exit button; it only calls the page's onExit hook.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.page;

import android.view.View;
import android.view.View.OnClickListener;

final class ReloadClickListener implements OnClickListener {
		private WebPage page;

		ReloadClickListener(WebPage webPage){
			page = webPage;
	
		}

		@Override
		public final void onClick(View v) {
			page.onExit();
		}
	}
