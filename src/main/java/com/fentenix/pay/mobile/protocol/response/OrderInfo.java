/*
 * Order details parsed by Response.fill. Its three lists are built from JSON arrays of objects,
 * with each element a new ChargeItem, PayType or PayInfo, and a list stays null when its key is
 * missing.
 */
package com.fentenix.pay.mobile.protocol.response;

import java.util.List;
import com.fentenix.pay.mobile.protocol.data.ChargeItem;
import com.fentenix.pay.mobile.protocol.data.PayType;
import com.fentenix.pay.mobile.protocol.model.PayInfo;

/**
 * OrderInfo
 */
public class OrderInfo extends Response {
    public String orderId, cpName, content, payName, wareName, wareUnit, orderContent;
    public int queryFlag;
    public List<ChargeItem> chargeItems;
    public List<PayType> payTypes;
    public List<PayInfo> taocanList;

    /**
     * Counts a missing list as zero entries, whereas getTaocanList returns null in that case.
     */
    public int getTaocanCount() {
        return taocanList == null ? 0 : taocanList.size();
    }

    public List<PayInfo> getTaocanList() {
        return taocanList;
    }
}
