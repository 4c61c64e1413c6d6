/*
 * The paging fields are ints, so values that were never set go out as 0.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * ChargeRequest
 */
public class ChargeRequest extends PayRequestBase {
    public int pageIndex, pageSize;
}
