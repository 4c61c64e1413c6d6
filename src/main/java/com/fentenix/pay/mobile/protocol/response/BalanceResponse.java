/*
 * balance accepts either a JSON number or a numeric string, as converted by Response.value.
 */
package com.fentenix.pay.mobile.protocol.response;

/**
 * BalanceResponse
 */
public class BalanceResponse extends Response {
    public int balance;

}
