/*
 * Answers questions about the installed app version and the launch history. It compares the
 * current and last launch versions, reads and caches the package's version code and name, and
 * reads session values from the "framework_session" multi-process store. The two static caches are
 * filled on the first successful lookup, so later calls skip PackageManager. The session-based
 * checks return false until SessionManager reports a started session.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

public final class AppVersionHelper {
    private static String cachedVersionName;
    /**
     * -1 means not yet read. It stays -1 when the lookup fails, so the next call tries again.
     */
    private static int cachedVersionCode = -1;

    /**
     * When either launch record has no version code (-1), both sides are compared by parsed
     * version name instead. For example, current "2.1.0" and last "2.0.9" give 2001000000 >
     * 2000009000, so the result is true.
     */
    public static boolean isRemoteVersionNewer() {
        long currentVersionCode = AppInitApplication.getCurrentLaunchInfo().appVersionCode;
        long lastVersionCode = AppInitApplication.getLastLaunchInfo().appVersionCode;
        if (currentVersionCode == -1 || lastVersionCode == -1) {
            currentVersionCode = parseVersionNumber(AppInitApplication.getCurrentLaunchInfo().appVersion);
            lastVersionCode = parseVersionNumber(AppInitApplication.getLastLaunchInfo().appVersion);
        }
        return currentVersionCode > lastVersionCode;
    }

    public static int getVersionCode() {
        if (cachedVersionCode >= 0) {
            return cachedVersionCode;
        }
        PackageManager packageManager = AppInitApplication.getAppContext().getPackageManager();
        try {
            cachedVersionCode = packageManager.getPackageInfo(AppInitApplication.getAppContext().getPackageName(), 16384).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return cachedVersionCode;
    }

    /**
     * A null or empty name is returned as null and is not treated as cached, so the next call asks
     * PackageManager again.
     */
    public static String getVersionName() {
        if (!TextUtils.isEmpty(cachedVersionName)) {
            return cachedVersionName;
        }
        PackageManager packageManager = AppInitApplication.getAppContext().getPackageManager();
        try {
            cachedVersionName = packageManager.getPackageInfo(AppInitApplication.getAppContext().getPackageName(), 16384).versionName;
            if (cachedVersionName == null || cachedVersionName.length() <= 0) {
                return null;
            }
            return cachedVersionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return cachedVersionName;
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isFlagEnabled() {
        // True only when the current launch's launchId is exactly 1.
        return AppInitApplication.getCurrentLaunchInfo().launchId == 1;
    }

    public static boolean isVersionUpgraded() {
        SessionManager session = SessionManager.getInstance();
        if (!session.isSessionStarted()) {
            return false;
        }
        // The result is false when no LAST_VERSION_INFO string is stored or VersionRecord.parse
        // yields null. Otherwise it is true only for a strictly higher installed version code.
        VersionRecord versionInfo = VersionRecord.parse(MmkvStorage.openMultiProcess(session.context, "framework_session").getString("hs.app.session.LAST_VERSION_INFO", null));
        return versionInfo != null && getVersionCode() > versionInfo.versionCode;
    }

    /**
     * Only the first three dot-separated parts count; later parts are ignored. Each part is cut to
     * three characters and weighted by 1e9, 1e6 and 1e3. For example, "1.2345.6" becomes 1, 234
     * and 6, which gives 1234006000. Empty names and names with fewer than three parts give 0.
     */
    private static long parseVersionNumber(String versionName) {
        if (!TextUtils.isEmpty(versionName)) {
            String[] splitVersionNumber = versionName.split("[.]");
            if (splitVersionNumber.length >= 3) {
                for (int i = 0; i < 3; i++) {
                    if (splitVersionNumber[i].length() > 3) {
                        splitVersionNumber[i] = splitVersionNumber[i].substring(0, 3);
                    }
                }
                try {
                    return 0 + (Integer.valueOf(splitVersionNumber[0]).intValue() * 1000000000L) + (Integer.valueOf(splitVersionNumber[1]).intValue() * 1000000) + (Integer.valueOf(splitVersionNumber[2]).intValue() * 1000);
                } catch (NumberFormatException e) {
                    // A suffixed or non-numeric part ("1.0.1-beta") reads as unknown, as a short name does.
                }
            }
        }
        return 0;
    }

    /**
     * True only while the stored total session count is exactly 1.
     */
    public static boolean isFirstSession() {
        SessionManager session = SessionManager.getInstance();
        return session.isSessionStarted() && 1 == MmkvStorage.openMultiProcess(session.context, "framework_session").getInt("hs.app.session.total_session_count");
    }
}
