/*
 * Checked exception carrying either a message or an underlying cause.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

final class TokenException extends Exception {
    TokenException(String message) {
        super(message);
    }

    TokenException(Exception cause) {
        super(cause);
    }
}
