/*
 * Base for service callbacks that shows a non-cancelable progress dialog as soon as it is built
 * and closes it when a result arrives or when dismissProgress is called.
 */
package com.fentenix.pay.mobile.iapppaysecservice.callback;

import android.app.Activity;
import android.app.ProgressDialog;

import com.fentenix.pay.mobile.protocol.response.Response;

public abstract class BaseCallback implements ServiceListener {
    private ProgressDialog progressDialog;
    private Activity activity;

    /**
     * With a null activity no dialog is made and the later dismiss calls skip it; a finishing
     * activity gets the dialog built but never shown.
     */
    public BaseCallback(Activity activity, int messageResId) {
        if (activity != null) {
            this.activity = activity;
            progressDialog = new ProgressDialog(this.activity);
            progressDialog.setMessage(this.activity.getText(messageResId));
            progressDialog.setCancelable(false);
            if (!this.activity.isFinishing()) {
                progressDialog.show();
            }
        }
    }

    @Override
    public final void onComplete() {
    }

    /**
     * Subclasses that override this must call super so the progress dialog closes.
     */
    @Override
    public void onResult(Response response) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
