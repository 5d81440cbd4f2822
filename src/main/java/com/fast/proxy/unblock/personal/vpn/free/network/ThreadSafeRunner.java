/*
 * Loosens the current thread's StrictMode policy to allow disk reads, runs the callable, and
 * restores the earlier policy in finally, even when the call throws; failures come back wrapped in
 * IllegalStateException.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.os.StrictMode;

import java.util.concurrent.Callable;

/**
 * Runs a call that may read the disk (web view settings, preferences) with disk reads allowed.
 */
public final class ThreadSafeRunner {
    private ThreadSafeRunner() {
    }

    public static <T> T callSafely(Context context, Callable<T> call) {
        StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
        try {
            return call.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            StrictMode.setThreadPolicy(policy);
        }
    }
}
