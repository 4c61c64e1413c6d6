/*
 * Reads device, SIM and network facts from Android system services and turns most missing values
 * into empty strings, so callers can concatenate them without null checks. Several public methods
 * are plain aliases of getImei, getImsi, isNetworkAvailable or the prefix checks, and they return
 * identical results. The operator checks only compare string prefixes, and the two format helpers
 * slice a fixed-width digit string.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 终端与网络信息; 读不到时为 ""
 */
public final class DeviceUtil {
    private static TelephonyManager tm(Context c) {
        return (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * A null id and any exception, including a permission denial from the telephony service, both
     * yield "".
     */
    public static String getImei(Context c) {
        try {
            String s = tm(c).getDeviceId();
            return s == null ? "" : s;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Same normalisation as getImei: a null subscriber id or any exception yields "".
     */
    public static String getImsi(Context c) {
        try {
            String s = tm(c).getSubscriberId();
            return s == null ? "" : s;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceId(Context c) {
        return getImei(c);
    }

    public static String getPrimaryId(Context c) {
        return getImei(c);
    }

    public static String getSubscriberId(Context c) {
        return getImsi(c);
    }

    public static String getSecondaryId(Context c) {
        return getImsi(c);
    }

    /**
     * Unlike getImei this has no try/catch, so a failure inside the telephony service reaches the
     * caller. Only a null result becomes "".
     */
    public static String getSimOperator(Context c) {
        String s = tm(c).getSimOperator();
        return s == null ? "" : s;
    }

    public static String getAndroidId(Context c) {
        String s = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        return s == null ? "" : s;
    }

    /**
     * Goes through the application context for the Wi-Fi service. A null connection info, a null
     * address or any exception all yield "".
     */
    public static String getMacAddress(Context c) {
        try {
            WifiInfo info = ((WifiManager) c.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** yyyyMMddHHmmss -> yyyy-MM-dd */
    public static String formatDate(String s) {
        // Needs at least 8 characters and ignores the rest. For example, "12345678" gives
        // "1234-56-78", and null or a shorter string gives "".
        return s == null || s.length() < 8 ? "" : s.substring(0, 4) + "-" + s.substring(4, 6) + "-" + s.substring(6, 8);
    }

    /** yyyyMMddHHmmss -> HH:mm:ss */
    public static String formatTime(String s) {
        // Needs at least 14 characters. For example, "12345678901234" gives "90:12:34", and
        // anything shorter gives "".
        return s == null || s.length() < 14 ? "" : s.substring(8, 10) + ":" + s.substring(10, 12) + ":" + s.substring(12, 14);
    }

    /**
     * Requires a connected network, not just an available one. A network that is still connecting
     * gives false, and so does having no active network.
     */
    public static boolean isNetworkAvailable(Context c) {
        NetworkInfo info = ((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context c) {
        return isNetworkAvailable(c);
    }

    /**
     * This check is not wrapped in try/catch, so a failure inside the telephony service reaches
     * the caller.
     */
    public static boolean isSimReady(Context c) {
        return tm(c).getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static boolean isChinaMobile(String imsi) {
        return startsWith(imsi, "46000", "46002", "46007");
    }

    public static boolean isChinaUnicom(String imsi) {
        return startsWith(imsi, "46001", "46006");
    }

    public static boolean isChinaTelecom(String imsi) {
        return startsWith(imsi, "46003", "46005", "46011");
    }

    /**
     * Runs the same prefix test as isChinaUnicom on whatever string is passed; it does no separate
     * check.
     */
    public static boolean isUnicom(String simOperator) {
        return isChinaUnicom(simOperator);
    }

    public static boolean isTelecom(String simOperator) {
        return isChinaTelecom(simOperator);
    }

    public static boolean isSupportedOperator(String imsi) {
        return isChinaMobile(imsi) || isChinaUnicom(imsi) || isChinaTelecom(imsi);
    }

    /**
     * Null input gives false. Matching is a case-sensitive prefix test, and the first matching
     * prefix ends the loop.
     */
    private static boolean startsWith(String s, String... prefixes) {
        if (s != null) {
            for (String p : prefixes) {
                if (s.startsWith(p)) {
                    return true;
                }
            }
        }
        return false;
    }
}
