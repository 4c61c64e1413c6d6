/*
 * Sends a click on the help page's back button to the page's onBack hook.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.page;

import android.view.View;

final class HelpBackClickListener implements android.view.View.OnClickListener {
		private HelpInfoPage page;

		HelpBackClickListener(HelpInfoPage helpInfoPage){
			page = helpInfoPage;
		}

		@Override
		public final void onClick(View v) {
			page.onBack();
		}
	}
