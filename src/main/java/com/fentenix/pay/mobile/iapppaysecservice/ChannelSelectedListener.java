/*
 * Copies the selected channel's order id and card type onto the shared ChargePanel when a spinner
 * item is picked. The two lists are parallel and indexed by spinner position, so they must match
 * the spinner's items in length and order.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

import java.util.ArrayList;

final class ChannelSelectedListener implements OnItemSelectedListener {
    private final ArrayList orderIds;
    private final ArrayList cardTypes;
    private ChargePanel manager;

    ChannelSelectedListener(ChargePanel manager, ArrayList orderIds, ArrayList cardTypes) {
        this.manager = manager;
        this.orderIds = orderIds;
        this.cardTypes = cardTypes;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long id) {
        this.manager.orderId = (String) this.orderIds.get(i);
        this.manager.cardType = (String) this.cardTypes.get(i);
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
