/*
 * Reports whether the context's active network exists and is available. It returns false for a
 * null context, for no active network, or when ConnectivityManager throws.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

    public static boolean isNetworkConnected(Context context) {
        if (null != context) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = null;
            try {
                // An exception from getActiveNetworkInfo is printed and treated the same as having
                // no active network.
                networkInfo = cm.getActiveNetworkInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null != networkInfo) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }
}
