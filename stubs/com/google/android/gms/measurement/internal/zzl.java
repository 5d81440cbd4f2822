package com.google.android.gms.measurement.internal;

/** Stand-in for a Google measurement parcel that the copied measurement files name: q is the app id. */
public class zzl {
    public final String q;

    public zzl(String appId) {
        this.q = appId;
    }
}
