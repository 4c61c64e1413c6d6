/*
 * Holds the five text views of one charge-record row so a recycled row skips the lookups; the
 * adapter reference is only stored.
 */
package com.fentenix.pay.mobile.iapppaysecservice.adapter;

import android.widget.TextView;

public final class QueryChargeHolder {
    public TextView date;
    public TextView name;
    public TextView num;
    
    private QueryChargeAdapter adapter;

    public TextView status;
    public TextView time;

    public QueryChargeHolder(final QueryChargeAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
