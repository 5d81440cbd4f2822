package com.google.android.gms.measurement.internal;

/** Stand-in for a Google measurement event parcel that the copied measurement files name: a name and its parameters. */
public class zzad {
    public final String name;
    public final android.os.Bundle params;

    public zzad(String name, android.os.Bundle params) {
        this.name = name;
        this.params = params;
    }
}
