/*
 * One static method returns the context's package name unchanged and without a suffix.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;

/**
 * The name the framework's preference files start with: the package name, as in the default
 * "<package>_preferences" file.
 */
public final class AppNameHelper {
    public static String getAppName(Context context) {
        return context.getPackageName();
    }
}
