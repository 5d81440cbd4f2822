/*
 * Reports a throwable with a label, optionally with an extra float.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public interface ErrorReporter {
    void zza(Throwable th, String errorLabel);

    void zza(Throwable th, String errorLabel, float floatValue);
}
