/*
 * Consumption history page opened from an ActionLinkSpan that borrows the activity's second tab.
 * onPrepare and onReload must stay paired so exit and the first tab come back.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import com.fentenix.pay.mobile.iapppaysecservice.activity.page.ConsumeHistoryPage;

final class QueryConsumeTask extends ConsumeHistoryPage {
    private ActionLinkSpan parent;
    
    QueryConsumeTask(ActionLinkSpan link, Activity payActivity, ViewGroup contentView) {
        super(payActivity, contentView);
        parent = link;
    }
    
    @Override
    public final void onPrepare() {
        parent.activity.canExit = false;
        parent.activity.tab1Scroll.setVisibility(View.GONE);
        // Old tab2 content is removed before the history page is shown; onReload hides the tab
        // without clearing it.
        parent.activity.tab2Layout.removeAllViews();
        parent.activity.tab2Layout.setVisibility(View.VISIBLE);
    }
    
    @Override
    public final void onReload() {
        parent.activity.canExit = true;
        parent.activity.tab1Scroll.setVisibility(View.VISIBLE);
        parent.activity.tab2Layout.setVisibility(View.GONE);
    }
}
