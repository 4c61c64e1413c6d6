/*
 * Turns cancellation of a dialog into a back-key press on the given activity, passing a null
 * KeyEvent, so the activity's own back handling runs.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyCancelListener implements DialogInterface.OnCancelListener {
	private Activity activity;

	BackKeyCancelListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
	}
}
