package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): the ads process state: the application context once known, the experiment tracker, and error reporting. */
public class zzajm {
    private Context applicationContext;
    private zznx tracker;

    public Context getApplicationContext() {
        return applicationContext;
    }

    public zznx zzpy() {
        return tracker;
    }

    public void zza(Throwable error, String where) {
        Log.w("Ads", where, error);
    }
}
