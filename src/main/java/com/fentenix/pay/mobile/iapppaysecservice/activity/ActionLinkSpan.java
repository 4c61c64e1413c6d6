/*
 * Turns a clickable text link into one action on the pay screen, chosen on each click by the
 * action string given at construction. The action opens an activation dialog, a charge panel, the
 * consumption history page or a web page. Each page created here gets this span and calls back
 * into the fields of the shared PayActivity it holds. A null or unrecognised action makes a click
 * do nothing.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.text.style.ClickableSpan;
import android.view.View;
import com.fentenix.pay.mobile.protocol.model.PayInfo;
import com.fentenix.pay.stats.StatsManager;

final class ActionLinkSpan extends ClickableSpan {
    final PayActivity activity;
    private PayInfo payInfo;
    private String action;
        
    ActionLinkSpan(PayActivity payActivity, String linkVal) {
        this.activity = payActivity;
        this.action = linkVal;
    }
        
    /**
     * Only the taocaolink branch reads this; if it was never set, that branch passes null to the
     * web page.
     */
    public final void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }
        
    @Override
    public final void onClick(View view) {
        if ("useractive".equals(action)) {
            StatsManager.getInstance(this.activity).countEvent(8, "");
            
            (new UserActiveTask(this, activity)).showActiveDialog();
        }
        else if ("usercharge".equals(action) || "quickcharge".equals(action)) {
            // A quickcharge click while PayActivity.useYingyongdou is false only shows a warning,
            // returning before the stats event and prepareCharge; usercharge skips this check.
            if ("quickcharge".equals(action) && !PayActivity.useYingyongdou) {
                activity.showYingyongdouWarning();
                return;
            }
            StatsManager.getInstance(this.activity).countEvent(9, ""); 
            activity.prepareCharge();
            
            // The panel replaces any earlier reference in activity.activeDialog.
            activity.activeDialog = new ChargeCallback(ActionLinkSpan.this, activity, activity.mainLayout2);
            activity.activeDialog.showChargeSelect();
        }
        else if ("queryconsume".equals(action)) {
            StatsManager.getInstance(this.activity).countEvent(14, "");
            
            (new QueryConsumeTask(this, activity, activity.tab2Layout)).loadFirstPage();
        }
        else if ("taocaolink".equals(action)) {
            (new TaoCaoLinkTask(this, activity, activity.mainLayout2, payInfo)).show2();
        }
    }
}
