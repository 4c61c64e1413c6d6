/*
 * An element of OrderInfo.taocanList, filled from JSON by matching field names.
 */
package com.fentenix.pay.mobile.protocol.model;

/**
 * 套餐信息
 */
public class PayInfo {
    public String link, description;
}
