/*
 * One eagerly built instance serves all callers; each report writes the throwable and its stack
 * trace to the error log under the tag CrashReporter and does nothing else.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.util.Log;

/**
 * The app's one crash and error reporter. Every caught exception that the code reports goes to
 * the log here; the four method names are one call.
 */
public final class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void report(Throwable throwable) {
        Log.e("CrashReporter", "caught exception", throwable);
    }

    public void logException(Throwable throwable) {
        report(throwable);
    }

    public void recordException(Throwable throwable) {
        report(throwable);
    }

    public void recordThrowable(Throwable throwable) {
        report(throwable);
    }
}
