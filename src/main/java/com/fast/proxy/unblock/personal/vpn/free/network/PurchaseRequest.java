/*
 * Carries the callback that receives a purchase query's list or its error. enabled is always true.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.ArrayList;

public final class PurchaseRequest {
    ResultCallback2<ArrayList<Purchase>> callback;
    public final boolean enabled;

    public PurchaseRequest(ResultCallback2<ArrayList<Purchase>> callback) {
        this.callback = callback;
        this.enabled = true;
    }
}
