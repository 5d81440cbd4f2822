/*
 * Checked exception that can be raised bare or wrap an underlying cause.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public final class AdLoadException extends Exception {
    public AdLoadException() {
    }

    public AdLoadException(Throwable cause) {
        super(cause);
    }
}
