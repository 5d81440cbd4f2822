/*
 * A single static lookup that returns Context.getPackageName() unchanged, the same value
 * AppNameHelper.getAppName returns.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;

/**
 * Names derived from the app's identity.
 */
public final class AppInfoUtils {
    /**
     * The prefix of the app's own preference files: its package name.
     */
    public static String getPrefsPrefix(Context context) {
        return context.getPackageName();
    }
}
