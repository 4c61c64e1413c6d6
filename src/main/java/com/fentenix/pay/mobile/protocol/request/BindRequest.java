/*
 * Serializes userAccount as a nested object, or leaves it out when it is null.
 */
package com.fentenix.pay.mobile.protocol.request;

import com.fentenix.pay.mobile.protocol.model.UserAccount;

/**
 * BindRequest
 */
public class BindRequest extends PayRequestBase {
    public int type;
    public UserAccount userAccount;
}
