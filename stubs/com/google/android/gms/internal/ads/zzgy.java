package com.google.android.gms.internal.ads;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): one hashed n-gram; value is its hash, zzajg the number of words it covers. */
public final class zzgy {
    public final long value;
    public final String token;
    public final int zzajg;

    public zzgy(long value, String token, int zzajg) {
        this.value = value;
        this.token = token;
        this.zzajg = zzajg;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof zzgy && ((zzgy) other).value == value && ((zzgy) other).zzajg == zzajg;
    }

    @Override
    public int hashCode() {
        return (int) value;
    }
}
