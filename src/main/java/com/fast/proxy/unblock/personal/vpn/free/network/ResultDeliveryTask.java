/*
 * Runnable posted to the querier's callbackHandler that passes the stored purchase list and error
 * to the querier's listener, so the result arrives on that handler's thread.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.ArrayList;

final class ResultDeliveryTask implements Runnable {
    final ArrayList        arg;
    final InventoryQuerier querier;
    final CoreError        error;

    ResultDeliveryTask(InventoryQuerier querier, ArrayList arg, CoreError error) {
        this.querier = querier;
        this.arg = arg;
        this.error = error;
    }

    @Override
    public void run() {
        querier.listener.onResult(this.arg, error);
    }
}
