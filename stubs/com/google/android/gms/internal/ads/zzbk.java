package com.google.android.gms.internal.ads;

import java.security.MessageDigest;
import java.util.concurrent.CountDownLatch;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): holds the warmed-up MD5 digest; zzic opens once the warm-up is done. */
public final class zzbk {
    public static final CountDownLatch zzic = new CountDownLatch(1);
    private static MessageDigest digest;

    private zzbk() {
    }

    public static void zza(MessageDigest md5) {
        digest = md5;
    }
}
