package com.google.android.gms.internal.ads;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): a render result handed to renderer listeners. */
public class zzajh {
    public boolean zzcoc;
}
