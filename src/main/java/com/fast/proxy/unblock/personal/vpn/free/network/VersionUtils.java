/*
 * Both getters read the app's own PackageInfo through one helper that logs any failure to
 * CrashReporter and returns null, so callers get 0 or "" instead of an exception. lastVersionCode
 * and currentVersionCode are plain statics that stay 0 until something sets them.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * The app's version: the code of this launch and of the last one (AppGlobals fills them), and
 * the version name.
 */
public final class VersionUtils {
    public static int lastVersionCode;
    public static int currentVersionCode;
    public static String versionName = "";

    /**
     * The installed version code, or 0 when it can't be read. Also keeps the version name.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        if (info == null) {
            return 0;
        }
        // Overwrites the static versionName as a side effect, even with null when the package
        // declares no name; getAppVersion leaves it alone.
        versionName = info.versionName;
        return info.versionCode;
    }

    /**
     * The installed version name, or "" when it can't be read.
     */
    public static String getAppVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            CrashReporter.getInstance().logException(e);
            return null;
        }
    }
}
