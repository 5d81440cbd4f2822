package com.google.android.gms.measurement.internal;

/** Stand-in for a Google measurement parcel that the copied measurement files name: q is the app id. */
public class zzh {
    public final String q;

    public zzh(String appId) {
        this.q = appId;
    }
}
