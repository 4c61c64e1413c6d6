/*
 * Back-button handler that returns the picker to its first entry by zeroing selectedIndex, then
 * asks the plugin to reload.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.liandong;

import android.view.View;

final class LianDongResetListener
        implements View.OnClickListener
{
    private PluginDialog plugin;

    LianDongResetListener(PluginDialog paramPluginDialog)
    {
        this.plugin = paramPluginDialog;
    }

    @Override
    public final void onClick(View paramView)
    {
        this.plugin.selectedIndex = 0;
        this.plugin.onReload();
    }
}
