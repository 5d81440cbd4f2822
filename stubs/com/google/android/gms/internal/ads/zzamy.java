package com.google.android.gms.internal.ads;

import android.content.Context;
import android.provider.Settings;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): debug-log settings; zzbl tells whether the device is in developer mode, zzsk whether debug logging is already on. */
public final class zzamy {
    private static volatile boolean debugLogging;

    private zzamy() {
    }

    public static boolean zzbl(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }

    public static boolean zzsk() {
        return debugLogging;
    }

    /** Turns debug logging off until the next enablement. */
    public static void zzsj() {
        debugLogging = false;
    }

    static void setDebugLogging(boolean enabled) {
        debugLogging = enabled;
    }
}
