package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): screen and device helpers; zzb turns pixels into dp, zzbh tells whether Play services can answer. */
public final class zzamu {
    zzamu() {
    }

    public static int zzb(Context context, int pixels) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(pixels / density);
    }

    public static boolean zzbh(Context context) {
        return GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context) == 0;
    }
}
