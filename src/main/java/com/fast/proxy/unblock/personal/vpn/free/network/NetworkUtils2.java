/*
 * Static helpers for the ad code. One reads the active network without throwing when the context
 * or the permission is missing. One treats a null NetworkInfo as disconnected. One scans a list of
 * loaded ads using each item's isEligible test.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;

/**
 * The ad SDK's network and ad-list checks.
 */
public final class NetworkUtils2 {
    private NetworkUtils2() {
    }

    /**
     * Null without a context, a connectivity service or an active network.
     */
    public static NetworkInfo getActiveNetworkInfo2() {
        Context context = AppGlobals.getContext();
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return manager == null ? null : manager.getActiveNetworkInfo();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static boolean isConnected(NetworkInfo info) {
        return info != null && info.isConnected();
    }

    /**
     * True when the list holds an ad that counts as the same as the given one.
     */
    public static boolean containsAd(List<LoadedAd> ads, LoadedAd ad) {
        if (ads != null && ad != null) {
            for (LoadedAd item : ads) {
                // Null entries are skipped, and the first match ends the scan.
                if (item != null && item.isEligible(ad)) {
                    return true;
                }
            }
        }
        return false;
    }
}
