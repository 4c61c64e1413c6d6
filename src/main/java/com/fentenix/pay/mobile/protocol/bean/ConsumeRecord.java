/*
 * Filled field by field from JSON when parsed as an element of LoginCallback.items.
 */
package com.fentenix.pay.mobile.protocol.bean;

/**
 * 消费记录
 */
public class ConsumeRecord {
    public String time, description, wareName, wareDetail, cpName;
    public int amount;
}
