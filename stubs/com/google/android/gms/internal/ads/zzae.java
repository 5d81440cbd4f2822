package com.google.android.gms.internal.ads;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): the ads request error, with or without the response that carried it. */
public class zzae extends Exception {
    public final zzp response;

    public zzae() {
        this.response = null;
    }

    public zzae(zzp response) {
        this.response = response;
    }
}
