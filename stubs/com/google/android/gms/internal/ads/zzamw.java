package com.google.android.gms.internal.ads;

import android.util.Log;

import com.fast.proxy.unblock.personal.vpn.free.network.DebugLogCallback;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): a thread that writes one debug log message, when debug logging is on. */
public final class zzamw extends Thread {
    private final String message;

    public zzamw(DebugLogCallback callback, String message) {
        this.message = message;
    }

    @Override
    public void run() {
        if (zzamy.zzsk()) {
            Log.d("Ads", message);
        }
    }
}
