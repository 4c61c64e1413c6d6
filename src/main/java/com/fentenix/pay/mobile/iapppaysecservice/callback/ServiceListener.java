/*
 * Callback contract a service uses to signal completion and to hand back its Response.
 */
package com.fentenix.pay.mobile.iapppaysecservice.callback;

import com.fentenix.pay.mobile.protocol.response.Response;

public interface ServiceListener {
    public void onComplete();

    public void onResult(Response result);
}
