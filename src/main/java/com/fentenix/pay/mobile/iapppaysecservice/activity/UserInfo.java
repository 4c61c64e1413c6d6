/*
 * A two-part phone number; both parts default to empty strings rather than null.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

/**
 * The user's phone number in two parts (PayActivity.getUserInfo).
 */
public final class UserInfo {
    public String phonePrefix = "";
    public String phoneSuffix = "";
}
