/*
 * Closes the confirm dialog and, if one exists, the owner's progress dialog, then clears the
 * stored SMS send status so a later send starts fresh.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;

final class DismissRetryClickListener implements View.OnClickListener {

    private final ConfirmDialog dialog;

    private HuaJianPayBase owner;

    DismissRetryClickListener(HuaJianPayBase owner, ConfirmDialog dialog) {
	this.owner = owner;
	this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
	this.dialog.dismiss();
	if (owner.progressDialog != null) {
	    owner.progressDialog.dismiss();
	}
	owner.resetSmsStatus();
    }
}
