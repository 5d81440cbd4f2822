/*
 * IOException whose getCause returns its own cause field rather than the one Throwable keeps.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.io.IOException;

public final class CauseException extends IOException {
    private Throwable cause;

    @Override
    public Throwable getCause() {
        return cause;
    }
}
