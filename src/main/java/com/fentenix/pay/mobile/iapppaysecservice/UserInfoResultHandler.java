/*
 * Handles a user-info reply. On success it caches the user id in the host's temporary key cache,
 * stores a credential string built from the device id, the subscriber id if any, and the decrypted
 * data, then saves the session store. A failed reply shows its message as a short toast. The
 * callback is then told of every reply, null included.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.text.TextUtils;
import android.widget.Toast;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.callback.ServiceListener;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DeviceUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.SessionStore;
import com.fentenix.pay.mobile.protocol.response.Response;
import com.fentenix.pay.mobile.protocol.response.UserInfoResponse;

final class UserInfoResultHandler implements ServiceListener {
    private PayController host;
    private final PayCallback callback;

    UserInfoResultHandler(final PayController host, final PayCallback callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public final void onResult(final Response response) {
        String msg;
        if (response != null && response.status == 0) {
            final UserInfoResponse resp = (UserInfoResponse) response;
            // user_id is the same key LoginResultHandler removes when a session expires.
            host.tmpKeyCache.put("user_id", resp.userId);
            msg = DesProxy.decrypt(resp.cipherData, PayActivity.desKey);
            // This is the same layout as after login: deviceId|data without a subscriber id,
            // otherwise deviceId|subscriberId|data.
            if (TextUtils.isEmpty(DeviceUtil.getSubscriberId(host.activity))) {
                msg = new StringBuilder(String.valueOf(DeviceUtil.getDeviceId(host.activity)))
                        .append("|").append(msg).toString();
            } else {
                msg = new StringBuilder(String.valueOf(DeviceUtil.getDeviceId(host.activity)))
                        .append("|").append(DeviceUtil.getSubscriberId(host.activity))
                        .append("|").append(msg).toString();
            }
            SessionStore.getInstance().setDc(msg);
            SessionStore.getInstance().save(host.activity);
        } else if (response != null) {
            Toast.makeText(host.activity, response.message, Toast.LENGTH_SHORT).show();
        }
        if (callback != null) {
            callback.onResult(response);
        }
    }

    @Override
    public final void onComplete() {
        
    }
}
