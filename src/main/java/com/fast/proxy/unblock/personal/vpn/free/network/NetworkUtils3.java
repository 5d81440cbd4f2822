package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.text.TextUtils;

/**
 * Process and network checks for the Trident event SDK.
 */
public final class NetworkUtils3 {
    /** The Trident SDK's test mode: a debuggable build. */
    public static boolean isTestMode(Context context) {
        return Utils.isDebuggable(context);
    }

    public static boolean isMainProcess(Context context) {
        return TextUtils.equals(context.getPackageName(), AppInitApplication.getCurrentProcessName());
    }
}
