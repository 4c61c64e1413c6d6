/*
 * An element of OrderInfo.chargeItems, filled from JSON by matching field names.
 */
package com.fentenix.pay.mobile.protocol.data;

/**
 * 计费项
 */
public class ChargeItem {
    public String id, itemId, name;
    public int price, type;
}
