/*
 * Its fields serialize under their own names, next to the inherited token and requestId.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * AccountQueryRequest
 */
public class AccountQueryRequest extends PayRequestBase {
    public String accountId, name, productId;
    public int amount;
}
