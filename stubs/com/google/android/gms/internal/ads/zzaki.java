package com.google.android.gms.internal.ads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): the ads background executor. */
public final class zzaki {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private zzaki() {
    }

    public static void zzb(Runnable task) {
        EXECUTOR.execute(task);
    }
}
