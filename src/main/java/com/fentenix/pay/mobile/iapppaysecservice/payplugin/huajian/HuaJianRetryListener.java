/*
 * Alert-button listener that retries by asking the owner of the given ChannelClickListener for a
 * new transaction id, using the denomination fixed when this listener was created.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import android.content.DialogInterface;

final class HuaJianRetryListener
        implements DialogInterface.OnClickListener
{
    private ChannelClickListener payScreen;
    private final int denomination;

    HuaJianRetryListener(ChannelClickListener paramPayScreen, int denomination)
    {
        this.payScreen = paramPayScreen;
        this.denomination = denomination;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        this.payScreen.owner.requestTransId(this.denomination);
    }
}
