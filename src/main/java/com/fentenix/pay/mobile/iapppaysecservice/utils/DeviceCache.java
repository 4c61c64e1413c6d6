/*
 * Keeps one process-wide "imei|imsi|" string. init loads it from the "pay_device" preferences,
 * save rebuilds it from the device and writes it back, and clear empties only the in-memory copy.
 * Before init runs, getStoredIds returns null.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地计费缓存所绑定的 "imei|imsi|" (prefs "pay_device")
 */
public final class DeviceCache {
    private static final DeviceCache instance = new DeviceCache();
    private SharedPreferences prefs;
    private String ids;

    public static DeviceCache getInstance() {
        return instance;
    }

    public void init(Context context) {
        prefs = context.getSharedPreferences("pay_device", Context.MODE_PRIVATE);
        ids = prefs.getString("ids", "");
    }

    public String getStoredIds() {
        return ids;
    }

    public void clear() {
        ids = "";
    }

    public void save(Context context) {
        String imsi = DeviceUtil.getImsi(context);
        // With no IMSI the result is just the IMEI plus one bar; the second bar appears only when
        // an IMSI is present.
        ids = DeviceUtil.getImei(context) + "|" + (imsi.length() == 0 ? "" : imsi + "|");
        context.getSharedPreferences("pay_device", Context.MODE_PRIVATE).edit().putString("ids", ids).commit();
    }
}
