/*
 * Reads single values from the app's default shared preferences, fetched from the context on each
 * call.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads the app's default shared preferences.
 */
public final class PreferenceUtils {
    /**
     * Gives null when key is absent; a non-string value stored under key makes it throw
     * ClassCastException.
     */
    public static String getString(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }
}
