/*
 * Small helpers for the config code. They open the "framework_config" multi-process store, derive
 * a coarse user level from the time zone and region and device checks, test for a non-empty map,
 * and tell whether the stored config version differs from the app's version code.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;
import java.util.TimeZone;

public final class ConfigUtils {
    /**
     * Computed once, when the class loads. If the version lookup failed at that moment, it is "-1"
     * for the rest of the process. RemoteConfig.load uses it as the name of the saved config file.
     */
    static final String versionKey = "" + AppVersionHelper.getVersionCode() + "";

    public static MmkvStorage getFrameworkConfig(Context context) {
        return MmkvStorage.openMultiProcess(context, "framework_config");
    }

    static int computeUserLevel() {
        // Any zone whose raw offset in whole hours is not 8 gets level 3 before the other checks.
        // Integer division truncates, so a +8:45 offset (31500000 ms) still counts as 8.
        if (TimeZone.getDefault().getRawOffset() / 3600000 != 8) return 3;
        if (TextUtils.equals(RegionInfo.getInstance().getCountryCode(), "") || TextUtils.equals(RegionInfo.getInstance().getCountryCode(), "")
                || DeviceUtils.isSpecialDevice()) {
            return 0;
        }
        return 1;
    }

    /** A config map that holds something. */
    public static boolean isValid(Object config) {
        return config instanceof Map && !((Map<?, ?>) config).isEmpty();
    }

    public static boolean isVersionChanged(Context context) {
        // A missing stored value reads as 0, so the version counts as changed unless the version
        // code itself is 0.
        return getFrameworkConfig(context).getLong("hs.commons.config.remote.file.url.version", 0L) != ((long) AppVersionHelper.getVersionCode());
    }
}
