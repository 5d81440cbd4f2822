package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.IBinder;

/**
 * Stand-in for play-services-ads' InAppPurchaseManager proxy (GMS-ads internals, not served by
 * any registry reachable here): the client side of a remote binder; the interface declares no
 * calls.
 */
final class InAppPurchaseManagerProxy implements InAppPurchaseManager {
    private final IBinder remote;

    InAppPurchaseManagerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
