package com.fentenix.pay.mobile.iapppaysecservice.payplugin.unionpay;

import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;

public final class PayUtils {

    /**
     * Returns the text of str between open and close, or null if any of the
     * three is empty or either marker is absent from str.
     */
    public static String substringBetween(String str, String open, String close) {
        if (AmountFormatter.isEmpty(str) || AmountFormatter.isEmpty(open)
                || AmountFormatter.isEmpty(close)) {
            return null;
        }
        // Example: "<a>1</a>" with "<a>" and "</a>" yields "1". The first occurrence of each
        // marker is used.
        int start = str.indexOf(open);
        int end = str.indexOf(close);
        if (start < 0 || end < 0) {
            return null;
        }
        return str.substring(start + open.length(), end);
    }
}
