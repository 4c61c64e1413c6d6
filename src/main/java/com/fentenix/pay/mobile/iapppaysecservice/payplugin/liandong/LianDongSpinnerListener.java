/*
 * Keeps the plugin's selectedIndex in step with the spinner position, and LianDongFastPayListener
 * uses that index to pick the card. When nothing is selected, the last index is kept.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.liandong;

import android.view.View;
import android.widget.AdapterView;

final class LianDongSpinnerListener
        implements AdapterView.OnItemSelectedListener
{
    private PluginDialog plugin;

    LianDongSpinnerListener(PluginDialog paramPluginDialog)
    {
        this.plugin = paramPluginDialog;
    }

    @Override
    public final void onItemSelected(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
    {
        this.plugin.selectedIndex = paramInt;
    }

    @Override
    public final void onNothingSelected(AdapterView paramAdapterView) {}
}
