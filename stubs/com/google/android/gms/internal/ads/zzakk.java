package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): reports a crash in ads code, and runs ads work off the caller's thread. */
public final class zzakk {
    public zzakk() {
    }

    public static void zza(Context context, Throwable error) {
        Log.e("Ads", "Ad code crashed", error);
    }

    public static void zzd(Runnable action) {
        new Thread(action, "AdWorker").start();
    }
}
