/*
 * Help-info page for an OrderHolder that takes over the activity's second tab. It hides the help
 * and exit buttons and the first tab while shown, and restores them on back.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import com.fentenix.pay.mobile.iapppaysecservice.activity.page.HelpInfoPage;

final class OrderViewTask extends HelpInfoPage {
    private OrderHolder holder;
        
    OrderViewTask(OrderHolder orderHolder, Activity payActivity, ViewGroup contentView, String currency, String price) {
        super(payActivity, contentView, currency, price);
        holder = orderHolder;
    }
        
    @Override
    public final void onPrepare() {
        // Exit stays blocked until onBack runs, so every view hidden here must be shown again
        // there.
        holder.activity.canExit = false;
        holder.activity.helpButtonView.setVisibility(View.GONE);
        holder.activity.exitButtonView.setVisibility(View.GONE);
        holder.activity.tab1Scroll.setVisibility(View.GONE);
        // The tab2 container is emptied before it is shown, so views from an earlier page are not
        // left in it; onBack hides it without clearing.
        holder.activity.tab2Layout.removeAllViews();
        holder.activity.tab2Layout.setVisibility(View.VISIBLE);
    }
        
    @Override
    public final void onBack() {
        holder.activity.canExit = true;
        holder.activity.helpButtonView.setVisibility(View.VISIBLE);
        holder.activity.exitButtonView.setVisibility(View.VISIBLE);
        holder.activity.tab1Scroll.setVisibility(View.VISIBLE);
        holder.activity.tab2Layout.setVisibility(View.GONE);
    }
}
