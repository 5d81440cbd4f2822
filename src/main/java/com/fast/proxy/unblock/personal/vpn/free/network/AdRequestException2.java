/*
 * Checked exception that can be raised bare or carry a plain text message.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public final class AdRequestException2 extends Exception {
    public AdRequestException2() {
    }

    public AdRequestException2(String message) {
        super(message);
    }
}
