/*
 * Here cardType is an int, unlike the String cardType in AmountOrderRequest.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * CardOrderRequest
 */
public class CardOrderRequest extends PayRequestBase {
    public String cardNo, cardPwd, orderNo;
    public int cardType, faceValue, amount;
}
