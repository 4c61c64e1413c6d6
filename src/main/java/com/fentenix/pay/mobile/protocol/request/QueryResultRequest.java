/*
 * Adds only orderId to the inherited token and requestId.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * QueryResultRequest
 */
public class QueryResultRequest extends PayRequestBase {
    public String orderId;
}
