/*
 * Reacts to an update-check reply. When the reply carries an update URL, it shows either the
 * host's update dialog (for a service package) or an alert whose confirm button hands the reply to
 * a ResultClickListener. When there is no URL, it wipes the session store and three preference
 * files, then builds a new session from fresh keys and the server's token and continues with
 * verifyAndLogin. A failed or null reply dismisses the progress dialog if the callback is one, and
 * finishes the activity.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fentenix.pay.mobile.iapppaysecservice.callback.ServiceListener;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.KeySpec;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.SessionStore;
import com.fentenix.pay.mobile.protocol.response.Response;
import com.fentenix.pay.mobile.protocol.response.UpdateCheckResponse;

final class UpdateCheckHandler implements ServiceListener {
    private PayController host;
    private final PayCallback callback;
    /**
     * Supplies the public and private keys written into the new session.
     */
    private final KeySpec deviceInfo;
    private final boolean clearAll;

    UpdateCheckHandler(
            final PayController host, final PayCallback callback, final KeySpec deviceInfo) {
        this.host = host;
        this.callback = callback;
        this.deviceInfo = deviceInfo;
        clearAll = true;
    }

    @Override
    public final void onResult(final Response response) {
        if (response != null && response.status == 0) {
            // The cast assumes that any successful reply reaching this listener is an
            // UpdateCheckResponse.
            final UpdateCheckResponse resp = (UpdateCheckResponse) response;
            final String path = resp.updateUrl;
            if (!TextUtils.isEmpty(path)) {
                if (host.isServicePackage) {
                    // The callback is not called here; it is handed to showUpdateDialog along with
                    // the URL.
                    PayController.showUpdateDialog(host, path, ResourceUtil.getResId(host.activity,
                            "string", "pay_important_update"),
                            true, callback, null, true);
                } else {
                    final AlertDialog.Builder update =
                            new AlertDialog.Builder(host.activity);
                    update.setTitle(ResourceUtil.getResId(host.activity, "string",
                            "pay_client_update"));
                    update.setIcon(ResourceUtil.getResId(host.activity, "drawable",
                            "pay_title_icon"));
                    update.setMessage(ResourceUtil.getResId(host.activity,
                            "string", "pay_is_overdue"));
                    // The callback is not called here either; it travels with this handler and the
                    // reply to the listener that runs when the user confirms.
                    update.setPositiveButton(
                            ResourceUtil.getResId(host.activity, "string", "pay_btn_sure"),
                            new ResultClickListener(
                                    this, callback, response));
                    update.show();
                }
            } else {
                // No update is pending, so all stored state is discarded before a new session is
                // built.
                final Context cx = host.activity;
                SessionStore.getInstance().reset();
                SessionStore.getInstance().clear(cx);
                SharedPreferences sp = cx.getSharedPreferences(
                        "pay_default", Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.clear();
                // commit writes each cleared file synchronously before the next file is opened.
                editor.commit();
                sp = cx.getSharedPreferences("pay_tmpkeyfile",
                        Activity.MODE_PRIVATE);
                editor = sp.edit();
                editor.clear();
                editor.commit();
                sp = cx.getSharedPreferences("HelpInfo",
                        Activity.MODE_PRIVATE);
                editor = sp.edit();
                editor.clear();
                editor.commit();
                // The new session takes its id from DesProxy, its key pair from deviceInfo, and
                // its token pair from this reply.
                final int sessionId = DesProxy.newSessionId();
                SessionStore.getInstance().setSessionId(sessionId);
                SessionStore.getInstance().setPublicKey(deviceInfo.getPublicKey());
                SessionStore.getInstance().setPrivateKey(deviceInfo.getPrivateKey());
                SessionStore.getInstance().setToken(resp.token);
                SessionStore.getInstance().setTokenKey(resp.tokenKey);
                // The new session is saved before verifyAndLogin is called, with the callback
                // passed on for that step.
                SessionStore.getInstance().save(host.activity);
                //指定下一步的操作，本次应该是verifyAndLogin
                host.verifyAndLogin(callback);
            }
        } else {
            // Only a callback that is a ProgressDialogHelper is dismissed. On this path the
            // callback's onResult is never called, and the activity is finished.
            if (callback != null && callback instanceof ProgressDialogHelper) {
                ((ProgressDialogHelper) callback).dismiss();
            }
            host.activity.finish();
        }
    }

    @Override
    public final void onComplete() {
        
    }
}
