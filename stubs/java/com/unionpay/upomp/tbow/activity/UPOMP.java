/* Stand-in for the UnionPay UPOMP plug-in (com.unionpay.upomp.tbow): the members the payment SDK calls. */
package com.unionpay.upomp.tbow.activity;

public class UPOMP {
    /** XML result of the last payment; none here. */
    public static String getPayResult() {
        return "";
    }
}
