/*
 * ErrorReporter whose two methods do nothing, so every reported throwable is discarded.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public final class NoOpErrorReporter implements ErrorReporter {
    @Override
    public final void zza(Throwable throwable, String label) {
    }

    @Override
    public final void zza(Throwable throwable, String label, float f) {
    }
}
