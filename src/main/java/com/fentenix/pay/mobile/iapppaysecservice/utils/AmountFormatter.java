/*
 * Formats money text. Fen values become yuan with two decimals, and trailing zeros in the fraction
 * are then removed. The string wrappers all delegate to stripZeros, the int wrappers all delegate
 * to format(int, String), and there are also small empty-check and current-hour helpers.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 金额文本: 分转元, 去掉小数末尾的 0
 */
public final class AmountFormatter {
    public static String stripZeros(String s) {
        // Text without a decimal point is returned whole, so "100" keeps its zeros; null comes
        // back as null.
        if (s == null || s.indexOf('.') < 0) {
            return s;
        }
        // Only zeros at the very end are removed, and then a bare trailing point goes too: "12.50"
        // becomes "12.5", and "3.00" becomes "3." and then "3".
        s = s.replaceAll("0+$", "");
        return s.endsWith(".") ? s.substring(0, s.length() - 1) : s;
    }

    public static String trimZeros(String s) {
        return stripZeros(s);
    }

    public static String format(String s) {
        return stripZeros(s);
    }

    public static String formatAmount(String s) {
        return stripZeros(s);
    }

    public static String formatDecimal(String s) {
        return stripZeros(s);
    }

    public static String formatRate(String s) {
        return stripZeros(s);
    }

    /** 分 -> 元, 后接 unit */
    public static String format(int fen, String unit) {
        // Locale.US keeps the decimal point a dot, which stripZeros relies on. For example, 1205
        // fen gives "12.05", and 50 gives "0.50" and then "0.5"; a null unit appends nothing.
        return stripZeros(String.format(Locale.US, "%.2f", fen / 100.0)) + (unit == null ? "" : unit);
    }

    public static String formatAmount(int fen, String unit) {
        return format(fen, unit);
    }

    public static String formatCents(int fen, String unit) {
        return format(fen, unit);
    }

    public static String formatPrice(int fen, String unit) {
        return format(fen, unit);
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static String currentHour() {
        // Returns the hour of the day from "00" to "23" in the device's default time zone.
        return new SimpleDateFormat("HH", Locale.US).format(new Date());
    }
}
