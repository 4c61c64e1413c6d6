/*
 * Handles the server's reply to an order request. The base callback runs first, and only status 0
 * goes further. The reply is then treated as a ChargeResponse: its orderId becomes the plugin's
 * transId, and the plugin's orderId becomes the channel name, "#" and transId, so card "A" with id
 * "88" gives "A#88". The plugin then saves the charge info, releases its SMS receiver and shows
 * the charge view again.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.liandong;

import android.app.Activity;

import com.fentenix.pay.mobile.protocol.response.ChargeResponse;
import com.fentenix.pay.mobile.protocol.response.Response;
import com.fentenix.pay.mobile.iapppaysecservice.callback.BaseCallback;

final class LianDongOrderCallback
        extends BaseCallback
{
    private PluginDialog plugin;

    LianDongOrderCallback(PluginDialog paramPluginDialog, Activity paramActivity, int paramInt)
    {
        super(paramActivity, paramInt);

        this.plugin = paramPluginDialog;
    }

    @Override
    public final void onResult(Response paramResponse)
    {
        super.onResult(paramResponse);
        if (paramResponse.status == 0)
        {
            ChargeResponse localOrderResponse = (ChargeResponse)paramResponse;
            this.plugin.transId = localOrderResponse.orderId;
            String str = this.plugin.channel.name + "#" + this.plugin.transId;
            this.plugin.channel = this.plugin.channel;
            this.plugin.orderId = str;
            this.plugin.saveChargeInfo();
            this.plugin.unregisterReceiver();
            this.plugin.showChargeView();
        }
    }
}
