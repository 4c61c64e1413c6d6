package com.fentenix.pay.mobile.protocol.response;

/**
 * RegisterResponse
 */
public class RegisterResponse extends Response {

}
