/*
 * Checked exception that carries the CoreError explaining a failed purchase step.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public final class PurchaseException extends Exception {
    public final CoreError error;

    public PurchaseException(CoreError error) {
        this.error = error;
    }
}
