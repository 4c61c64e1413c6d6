/*
 * Button handler for ConsumeHistoryPage's no-network alert; onClick is empty, so pressing the
 * button only lets the dialog close as usual.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.page;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class CancelDialogListener implements OnClickListener {
		private ConsumeHistoryPage page;
		CancelDialogListener(ConsumeHistoryPage consumeHisPage){
			page = consumeHisPage;
		}

		@Override
		public final void onClick(DialogInterface dialog, int which) {
		}
	}
