/*
 * Package-info button: it wraps the given URL in a PayInfo and hands the click to an
 * ActionLinkSpan tagged "taocaolink", which opens the link.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;
import com.fentenix.pay.mobile.protocol.model.PayInfo;

/**
 * 套餐按钮: 打开套餐说明网页
 */
final class TaocanClickListener implements View.OnClickListener {
    private final PayActivity activity;
    /**
     * The PayInfo is built once per listener, so every click reuses the same link.
     */
    private final PayInfo info = new PayInfo();

    TaocanClickListener(PayActivity activity, String url) {
        this.activity = activity;
        this.info.link = url;
    }

    @Override
    public void onClick(View v) {
        ActionLinkSpan link = new ActionLinkSpan(activity, "taocaolink");
        link.setPayInfo(info);
        link.onClick(v);
    }
}
