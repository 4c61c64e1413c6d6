/*
 * Thin wrapper over one private SharedPreferences file, "pay_default" unless another name is
 * given. Reads fall back to null, false or 0, and every write uses commit, so it blocks until the
 * file is written. The several get-by-key string methods are aliases of one another.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写, 默认文件 "pay_default"
 */
public final class ConfigStore {
    private final SharedPreferences prefs;

    public ConfigStore(Context context) {
        this(context, "pay_default");
    }

    public ConfigStore(Context context, String file) {
        this.prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public String getValueOrDefault(String key, String def) {
        return getString(key, def);
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String get(String key) {
        return getString(key, null);
    }

    public String getValue(String key) {
        return getString(key, null);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public int getInt(String key) {
        // An absent key also gives 0, so a stored 0 looks the same as no value; PluginDialog
        // relies on this to treat a removed status as still pending.
        return prefs.getInt(key, 0);
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    public void remove(String key) {
        prefs.edit().remove(key).commit();
    }

    public void clear() {
        // Removes every key in this file, not just the caller's own.
        prefs.edit().clear().commit();
    }
}
