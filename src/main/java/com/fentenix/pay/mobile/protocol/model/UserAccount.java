/*
 * Serialized as a nested object under the userAccount key of BindRequest.
 */
package com.fentenix.pay.mobile.protocol.model;

/**
 * 用户账号
 */
public class UserAccount {
    public String name, password;
}
