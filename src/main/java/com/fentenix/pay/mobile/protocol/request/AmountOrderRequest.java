/*
 * Unset strings are left out of the JSON, while the int fields are always written.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * AmountOrderRequest
 */
public class AmountOrderRequest extends PayRequestBase {
    public String cardNo, cardPassword, cardType, transId;
    public int denomination, amount;
}
