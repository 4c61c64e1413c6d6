/*
 * Dialog button handler that closes any progress dialog, clears the stored SMS send status and
 * then unregisters the owner's SMS receiver.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import android.content.DialogInterface;

final class SendRetryListener implements DialogInterface.OnClickListener {

    private HuaJianPayBase owner;

    SendRetryListener(HuaJianPayBase huajianPayBase) {
	this.owner = huajianPayBase;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
	if (owner.progressDialog != null) {
	    owner.progressDialog.dismiss();
	}
	owner.resetSmsStatus();
	owner.unregisterReceiver();
    }
}
