/*
 * Consumption history page for a ViewHolder that takes over the activity's second tab. It hides
 * the first tab and blocks exit until onReload restores both.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import com.fentenix.pay.mobile.iapppaysecservice.activity.page.ConsumeHistoryPage;

final class ViewSwitchTask extends ConsumeHistoryPage {
    private ViewHolder holder;
        
    ViewSwitchTask(ViewHolder viewHolder, Activity payActivity, ViewGroup contentView) {
        super(payActivity, contentView);
        holder = viewHolder;
    }
        
    @Override
    public final void onPrepare() {
        holder.activity.canExit = false;
        holder.activity.tab1Scroll.setVisibility(View.GONE);
        // Leftover tab2 views are removed first, so only this page's content is shown.
        holder.activity.tab2Layout.removeAllViews();
        holder.activity.tab2Layout.setVisibility(View.VISIBLE);
    }
    
    @Override
    public final void onReload() {
        holder.activity.canExit = true;
        holder.activity.tab1Scroll.setVisibility(View.VISIBLE);
        holder.activity.tab2Layout.setVisibility(View.GONE);
    }
}
