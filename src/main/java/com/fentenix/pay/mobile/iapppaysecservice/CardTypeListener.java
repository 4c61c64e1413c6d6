/*
 * Reconfigures the card charge form whenever the user picks a card type. For positions 0 to 2 it
 * loads that type's denomination list from ChargeTypeRegistry into the shared ChargePanel. It also
 * sets the length limits and regex patterns that CardPayClickListener validates against. It then
 * rebuilds the amount spinner's labels and installs a fresh ChargeSpinnerListener, so the amount
 * choices always match the current type.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.ChargeTypeRegistry;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;

import java.util.ArrayList;

final class CardTypeListener implements OnItemSelectedListener {
    private final ArrayList amountLabels;
    private final Spinner amountSpinner;
    private final String decimals;
    private final float rate;
    private final String unit;
    private final TextView totalView;
    final ChargePanel manager;

    CardTypeListener(ChargePanel manager, ArrayList amountLabels, Spinner amountSpinner, String decimals, float rate, String unit, TextView totalView) {
        this.manager = manager;
        this.amountLabels = amountLabels;
        this.amountSpinner = amountSpinner;
        this.decimals = decimals;
        this.rate = rate;
        this.unit = unit;
        this.totalView = totalView;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long id) {
        // selectedCount is read elsewhere as the card type code, for example by
        // CardPayClickListener and ShenzhoufuChargeCallback.
        this.manager.selectedCount = i;
        this.amountLabels.clear();
        // For a position above 2 the list stays cleared and no branch below runs. The spinner is
        // then left empty, and the previous limits and patterns remain.
        this.manager.amounts.clear();
        if (i == 0) {
            this.manager.amounts = ChargeTypeRegistry.getInstance(this.manager.activity).getValueList("shenzhoufu_pay_szx");
            // Type 0 uses a wide range here; its exact allowed lengths are enforced separately in
            // CardPayClickListener.
            this.manager.cardNoMinLength = 10;
            this.manager.cardNoMaxLength = 17;
            this.manager.passwordMinLength = 8;
            this.manager.passwordMaxLength = 21;
            this.manager.cardNoPattern = "^[0-9]+$";
            this.manager.passwordPattern = "^[0-9]+$";
        } else if (i == 1) {
            this.manager.amounts = ChargeTypeRegistry.getInstance(this.manager.activity).getValueList("shenzhoufu_pay_unicom");
            this.manager.cardNoMinLength = 15;
            this.manager.cardNoMaxLength = 15;
            this.manager.passwordMinLength = 19;
            this.manager.passwordMaxLength = 19;
            this.manager.cardNoPattern = "^[0-9]+$";
            this.manager.passwordPattern = "^[0-9]+$";
        } else if (i == 2) {
            this.manager.amounts = ChargeTypeRegistry.getInstance(this.manager.activity).getValueList("shenzhoufu_pay_telecom");
            this.manager.cardNoMinLength = 19;
            this.manager.cardNoMaxLength = 19;
            this.manager.passwordMinLength = 18;
            this.manager.passwordMaxLength = 18;
            // Only type 2 allows letters in the card number.
            this.manager.cardNoPattern = "^[A-Za-z0-9]+$";
            this.manager.passwordPattern = "^[0-9]+$";
        }
        this.amountLabels.clear();
        // amounts are given in fen, labels show yuan
        for (Object amount : this.manager.amounts) {
            // Integer division drops any remainder, so "1050" yields a label of 10.
            this.amountLabels.add(String.valueOf(String.valueOf(Integer.parseInt((String) amount) / 100)) + "元");
        }
        ArrayAdapter arrayAdapter = new ArrayAdapter(this.manager.activity, ResourceUtil.getIdentifier(this.manager.activity, "layout", "pay_spinner_selected_view"), this.amountLabels);
        arrayAdapter.setDropDownViewResource(17367049);
        this.amountSpinner.setAdapter(arrayAdapter);
        // Passing this lets the new listener reach the same panel, and the listener is replaced on
        // every type change.
        this.amountSpinner.setOnItemSelectedListener(new ChargeSpinnerListener(this, this.decimals, this.rate, this.unit, this.totalView));
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
