/*
 * Static shortcuts that read an int, string or boolean along a key path from the singleton
 * RemoteConfig's configMap, handing the caller's default to the lookup.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public final class ConfigHelper {
    public static int getInt(int defaultValue, String... strArr) {
        return MapUtils.getInt(RemoteConfig.getInstance().configMap, defaultValue, strArr);
    }

    public static String getString(String defaultValue, String... strArr) {
        return RemoteConfig.getInstance().getStringWithDefault(defaultValue, strArr);
    }

    public static boolean getBoolean(boolean defaultValue, String... strArr) {
        return MapUtils.getBoolean(RemoteConfig.getInstance().configMap, defaultValue, strArr);
    }
}
