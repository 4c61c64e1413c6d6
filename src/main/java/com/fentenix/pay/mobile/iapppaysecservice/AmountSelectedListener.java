/*
 * Recomputes the charge-total label each time the user picks a denomination in a spinner. The
 * chosen position is stored on the shared ChargePanel as denoIndex, which PayActionClickListener
 * later reads to build its order. The listType given at construction decides which panel list
 * supplies the face value: cardTypes for 1, chargeCards for 2.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.CardTypeInfo;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.ChargeCardInfo;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;

final class AmountSelectedListener implements OnItemSelectedListener {
    private final int listType;
    private final String decimals;
    private final float rate;
    private final String unit;
    private final TextView totalView;
    private ChargePanel manager;

    AmountSelectedListener(ChargePanel manager, int listType, String decimals, float rate, String unit, TextView totalView) {
        this.manager = manager;
        this.listType = listType;
        this.decimals = decimals;
        this.rate = rate;
        this.unit = unit;
        this.totalView = totalView;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long id) {
        this.manager.denoIndex = i;
        // If listType is neither 1 nor 2, str stays empty, so Float.parseFloat throws and the
        // catch below blanks the total.
        String str = "";
        if (this.listType == 1) {
            str = ((CardTypeInfo) this.manager.cardTypes.get(this.manager.denoIndex)).phoneNum;
        } else if (this.listType == 2) {
            str = ((ChargeCardInfo) this.manager.chargeCards.get(this.manager.denoIndex)).phoneNum;
        }
        try {
            // The face value is divided by rate and formatted with decimals fraction digits. For
            // example, "1000" with rate 100 and decimals "2" gives "10.00"; AmountFormatter and
            // the unit suffix are then applied.
            this.totalView.setText(this.manager.activity.getString(ResourceUtil.getIdentifier(this.manager.activity, "string", "pay_chargetotal"), new StringBuilder(String.valueOf(AmountFormatter.format(String.format("%1." + this.decimals + "f", new Object[]{Float.valueOf(Float.parseFloat(str) / this.rate)})))).append(this.unit).toString()));
        } catch (Exception e) {
            // Any lookup or parse failure leaves an empty total rather than a stale one.
            this.totalView.setText("");
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
