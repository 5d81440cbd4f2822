package com.google.android.gms.internal.ads;

import android.content.Context;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): the debug-log enablement request; zznt sends it and returns its future. */
public final class zzaka {
    private final Context context;

    public zzaka(Context context) {
        this.context = context;
    }

    public Object zznt() {
        zzaoj<Boolean> future = new zzaoj<>();
        zzamy.setDebugLogging(true);
        future.set(Boolean.TRUE);
        return future;
    }
}
