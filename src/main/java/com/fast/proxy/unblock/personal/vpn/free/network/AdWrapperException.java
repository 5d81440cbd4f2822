/*
 * Checked exception, constructed bare or around a cause that its stack trace then reports.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public final class AdWrapperException extends Exception {
    public AdWrapperException() {
    }

    public AdWrapperException(Throwable cause) {
        super(cause);
    }
}
