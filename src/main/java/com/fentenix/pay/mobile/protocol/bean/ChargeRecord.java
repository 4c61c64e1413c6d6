/*
 * A plain record of public fields with an int amount and no behaviour.
 */
package com.fentenix.pay.mobile.protocol.bean;

/**
 * 充值记录
 */
public class ChargeRecord {
    public String name, time, status;
    public int amount;
}
