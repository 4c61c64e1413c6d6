/*
 * Shows a non-cancelable progress dialog as soon as it is constructed and dismisses it when a
 * result or completion callback arrives. Both callbacks dismiss it only while the activity is not
 * finishing. dismiss does nothing if the dialog is absent or already hidden.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.app.Activity;
import android.app.ProgressDialog;

import com.fentenix.pay.mobile.protocol.response.Response;

public class ProgressDialogHelper implements PayCallback {
    private Activity activity;
    private ProgressDialog progressDialog;

    public ProgressDialogHelper(Activity activity, int messageId) {
        // With a null activity no dialog is created or shown.
        if (activity != null) {
            this.activity = activity;
            this.progressDialog = new ProgressDialog(this.activity);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setMessage(activity.getString(messageId));
            if (!this.activity.isFinishing()) {
                this.progressDialog.show();
            }
        }
    }

    @Override
    public void onResult(Response response) {
        if (!this.activity.isFinishing()) {
            dismiss();
        }
    }

    public final void dismiss() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public final void onComplete() {
        if (!this.activity.isFinishing()) {
            dismiss();
        }
    }
}
