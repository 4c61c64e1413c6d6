/*
 * Button handler for WebPage's no-network alert; onClick is empty, so the click only lets the
 * dialog close as usual.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.page;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class NoOpDialogListener implements OnClickListener {
		private WebPage page;
		
		NoOpDialogListener(WebPage webPage){
			page = webPage;
			
		}

		@Override
		public final void onClick(DialogInterface dialog, int which) {

		}

	}
