/*
 * Web page for a taocaolink click that covers mainLayout1 with mainLayout2 and blocks exit while
 * it is open. onExit reverses the swap.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import com.fentenix.pay.mobile.iapppaysecservice.activity.page.WebPage;
import com.fentenix.pay.mobile.protocol.model.PayInfo;

final class TaoCaoLinkTask extends WebPage {
    private ActionLinkSpan parent;
    
    TaoCaoLinkTask(ActionLinkSpan link, Activity activity, ViewGroup main, PayInfo payInfo) {
        super(activity, main, payInfo);
        parent = link;
    }
    @Override
    public final void onPrepare() {
        // mainLayout2 is shown before mainLayout1 is hidden; onExit restores the opposite
        // visibility of both layouts and allows exit again.
        parent.activity.canExit = false;
        parent.activity.mainLayout2.setVisibility(View.VISIBLE);
        parent.activity.mainLayout1.setVisibility(View.GONE);
    }
    
    @Override
    public final void onExit() {
        parent.activity.canExit = true;
        
        parent.activity.mainLayout1.setVisibility(View.VISIBLE);
        parent.activity.mainLayout2.setVisibility(View.GONE);
    }
}
