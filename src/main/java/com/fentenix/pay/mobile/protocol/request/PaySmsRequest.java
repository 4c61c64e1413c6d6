/*
 * Content and item code plus an int channel and amount, all serialized by name.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * PaySmsRequest
 */
public class PaySmsRequest extends PayRequestBase {
    public String content, itemCode;
    public int channelId, amount;
}
