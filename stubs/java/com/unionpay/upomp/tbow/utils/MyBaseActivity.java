/* Stand-in for the UnionPay UPOMP plug-in (com.unionpay.upomp.tbow): the members the payment SDK calls. */
package com.unionpay.upomp.tbow.utils;

public class MyBaseActivity {
    public static void setPackageName(String packageName) {
    }
}
