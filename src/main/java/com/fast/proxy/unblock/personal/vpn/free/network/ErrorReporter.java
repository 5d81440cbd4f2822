package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * Reports a throwable with a label, and optionally a float value.
 */
public interface ErrorReporter {
    void zza(Throwable th, String str);

    void zza(Throwable th, String str, float f);
}
