/*
 * Adds a listener to the future that calls get() when run and logs any failure with tag "Ads"; a
 * successful value is dropped.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.util.Log;

import java.util.concurrent.ExecutionException;

/**
 * Logs a future's failure, under the given name, once it completes.
 */
public final class FutureLogger {
    private FutureLogger() {
    }

    public static void logFailure(ValueFuture<?> future, String name) {
        // Runnable::run as the executor runs the listener directly on whichever thread invokes it,
        // with no hand-off.
        future.zza(() -> {
            try {
                future.get();
            } catch (ExecutionException | InterruptedException | RuntimeException e) {
                Log.e("Ads", name, e);
            }
        }, Runnable::run);
    }
}
