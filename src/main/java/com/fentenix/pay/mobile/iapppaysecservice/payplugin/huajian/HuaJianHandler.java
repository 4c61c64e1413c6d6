/*
 * Handler that acts only on message code 1, by running HuaJianPayBase.checkSmsSendStatus for its
 * owner; every other code is ignored.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import android.os.Handler;
import android.os.Message;

final class HuaJianHandler extends Handler {

    private HuaJianPayBase owner;

    HuaJianHandler(HuaJianPayBase owner) {
	this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
	switch (msg.what) {
	case 1: {

	    HuaJianPayBase.checkSmsSendStatus(owner);
	}
	    break;

	default:
	    break;
	}
    }

}
