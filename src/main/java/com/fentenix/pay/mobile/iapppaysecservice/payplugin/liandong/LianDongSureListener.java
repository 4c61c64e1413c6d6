/*
 * Dialog-button handler for the fast-pay confirmation. It reaches the plugin through the
 * LianDongFastPayListener that built the dialog and hands control to
 * PluginDialog.onFastPayConfirmed.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.liandong;

import android.content.DialogInterface;

final class LianDongSureListener
        implements DialogInterface.OnClickListener
{
    private LianDongFastPayListener fastPayListener;

    LianDongSureListener(LianDongFastPayListener paramLianDongFastPayListener)
    {
        this.fastPayListener = paramLianDongFastPayListener;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        PluginDialog.onFastPayConfirmed(this.fastPayListener.plugin);
    }
}
