/*
 * Holds the icon and name views of one charge-card row, so a recycled row skips the view lookups;
 * the adapter reference is only stored.
 */
package com.fentenix.pay.mobile.iapppaysecservice.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ChargeCardHolder {
    public ImageView icon;
    public TextView name;
    
    private ChargeCardAdapter adapter;

    public ChargeCardHolder(final ChargeCardAdapter adapter) {
        this.adapter = adapter;
    }
}
