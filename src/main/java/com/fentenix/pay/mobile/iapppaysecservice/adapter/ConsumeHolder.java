/*
 * Holds the four text views of one purchase row for reuse; the adapter reference is only stored.
 */
package com.fentenix.pay.mobile.iapppaysecservice.adapter;

import android.widget.TextView;

public final class ConsumeHolder {
    public TextView cp;
    public TextView date;
    public TextView ware;
    public TextView content;
    
    private ConsumeAdapter adapter;

    public ConsumeHolder(final ConsumeAdapter adapter) {
        this.adapter = adapter;
    }
}
