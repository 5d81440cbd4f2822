/*
 * Asks Android for a context of the Google Play services package, loaded with its code and without
 * the security check, so its classes and resources can be reached; a SecurityException also gives
 * null.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The context of the Google Play services package, or null where it isn't installed.
 */
public final class RemoteContextProvider {
    private RemoteContextProvider() {
    }

    public static Context getRemoteContext(Context context) {
        try {
            return context.createPackageContext("com.google.android.gms", Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException | SecurityException e) {
            return null;
        }
    }
}
