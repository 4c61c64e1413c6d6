package com.fentenix.pay.mobile.protocol.request;

/**
 * AccountBalanceRequest
 */
public class AccountBalanceRequest extends PayRequestBase {

}
