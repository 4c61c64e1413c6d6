/*
 * Keeps the activity's selected charge item and its total in step with the spinner, recomputing
 * payAmount in fen and refreshing the price text on each pick.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;
import android.widget.AdapterView;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;

/**
 * 计费项选择: 更新所选计费项与价格
 */
final class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
    private final PayActivity activity;

    ItemSelectedListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes chargeItems directly, so the spinner must list the items in the
        // same order.
        activity.selectedItem = activity.orderInfo.chargeItems.get(position);
        // For example, a price of 150 and a quantity of 2 give 300 fen, which is shown as "3".
        activity.payAmount = activity.selectedItem.price * activity.quantity;
        activity.priceText.setText(AmountFormatter.formatPrice(activity.payAmount, ""));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
