/*
 * Static helpers that hand the debug and connectivity checks to shared utilities, compare process
 * names and classify the active network by type.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
        // Compares the current process name with the package name, which is the name of the app's
        // default process.
        return TextUtils.equals(context.getPackageName(), AppInitApplication.getCurrentProcessName());
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }

    /** "wifi" or "mobile" for the connected network, or "none". */
    public static String getNetworkType(Context context) {
        try {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                // Every connected network other than Wi-Fi, such as Ethernet or a VPN, is reported
                // as "mobile".
                return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "none";
    }
}
