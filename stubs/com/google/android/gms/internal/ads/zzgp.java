package com.google.android.gms.internal.ads;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): a rectangle on screen; zzhb left, zzhc top, zzhd right, zzhe bottom. */
public final class zzgp {
    private final float left;
    private final float top;
    private final float right;
    private final float bottom;

    public zzgp(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public float zzhb() {
        return left;
    }

    public float zzhc() {
        return top;
    }

    public float zzhd() {
        return right;
    }

    public float zzhe() {
        return bottom;
    }
}
