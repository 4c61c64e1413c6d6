/*
 * Resolves resource ids by type and name in the app's own package through Resources.getIdentifier.
 * The three extra public methods are aliases of getId.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.content.Context;

/**
 * 按名称查找应用包内的资源编号, 找不到时为 0
 */
public final class ResourceUtil {
    public static int getId(Context context, String type, String name) {
        // Watch the argument order: callers pass type before name, but getIdentifier takes name
        // first, then type.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getResId(Context context, String type, String name) {
        return getId(context, type, name);
    }

    public static int getIdentifier(Context context, String type, String name) {
        return getId(context, type, name);
    }

    public static int getResourceId(Context context, String type, String name) {
        return getId(context, type, name);
    }
}
