package com.google.android.gms.measurement.internal;

/** Stand-in for a Google measurement user-property parcel that the copied measurement files name. */
public class zzfh {
    public final String name;
    public final Object value;

    public zzfh(String name, Object value) {
        this.name = name;
        this.value = value;
    }
}
