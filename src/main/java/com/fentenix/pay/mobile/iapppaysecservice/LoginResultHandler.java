/*
 * Handles the reply to a login request. On success it may store a credential string in the session
 * store, record today's date in the host's local cache, and publish the user name on PayActivity's
 * static fields. On status 15 or 102 it wipes the stored session and the cached user id, then asks
 * the host to log in again instead of reporting. Every other outcome, including a null response,
 * is passed on to the callback.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.text.TextUtils;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.callback.ServiceListener;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DeviceUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.SessionStore;
import com.fentenix.pay.mobile.protocol.response.LoginResponse;
import com.fentenix.pay.mobile.protocol.response.Response;

import java.text.SimpleDateFormat;
import java.util.Date;

final class LoginResultHandler implements ServiceListener {
    private PayController host;
    private final PayCallback callback;

    LoginResultHandler(final PayController host, final PayCallback callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public final void onResult(final Response response) {
        String msg;
        if (response != null && response.status == 0) {
            // The cast assumes that any successful reply reaching this listener is a
            // LoginResponse.
            final LoginResponse resp = (LoginResponse) response;
            if (1 == resp.storeFlag) {
                msg = DesProxy.decrypt(resp.cipherData, PayActivity.desKey);
                // The decrypted data is prefixed with the device id, and with the subscriber id
                // when one exists, joined by '|'. The result is deviceId|subscriberId|data, or
                // deviceId|data.
                if (TextUtils.isEmpty(DeviceUtil.getSubscriberId(host.activity))) {
                    msg = String.valueOf(DeviceUtil.getDeviceId(host.activity))
                            + "|" + msg;
                } else {
                    msg = String.valueOf(DeviceUtil.getDeviceId(host.activity))
                            + "|" + DeviceUtil.getSubscriberId(host.activity) + "|"
                            + msg;
                }
                SessionStore.getInstance().setDc(msg);
                SessionStore.getInstance().save(host.activity);
                msg = "save dc: " + msg;
            }
            if (resp.leadRegFlag == 1) {
                PayActivity.useYingyongdou = true;
                // Only the day is recorded, in yyyy-MM-dd form and the device's default time zone.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                final String leadSmsRegTime = formatter.format(new Date());
                host.localCache.put("lead_reg_time", leadSmsRegTime);
            }
            // A null or empty name leaves the name already held in PayActivity unchanged.
            if (resp.userName != null && !resp.userName.equals("")) {
                PayActivity.userNameText = resp.userName;
            }
        } else if (response != null && (15 == response.status
                || 102 == response.status)) {
            // drop the stored session and log in again
            SessionStore.getInstance().reset();
            SessionStore.getInstance().clear(host.activity);
            host.tmpKeyCache.remove("user_id");
            // The same callback is handed to the retried login, so that login's outcome reaches
            // the caller. The return keeps this stale reply from being reported as well.
            host.verifyAndLogin(callback);
            return;
        }
        if (callback != null) {
            callback.onResult(response);
        }
    }

    @Override
    public final void onComplete() {
        
    }
}
