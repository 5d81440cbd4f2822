/*
 * Adapts a generic ResultCallback to the typed callback held by a PurchaseRequest. A null list is
 * passed on as the error, and any list as success.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.ArrayList;

public final class ProductQueryListener implements ResultCallback {
    final PurchaseRequest request;

    public ProductQueryListener(PurchaseRequest request) {
        this.request = request;
    }

    @Override
    public void onResult(Object result, CoreError error) {
        // Only the ArrayList type is checked at runtime, so any other non-null result type throws
        // ClassCastException.
        ArrayList<Purchase> all = (ArrayList<Purchase>) result;
        PurchaseRequest request = this.request;
        // When the request has no callback, the result is dropped.
        if (request.callback != null) {
            if (all == null) {
                request.callback.onError(error);
            } else {
                request.callback.onSuccess(all);
            }
        }
    }
}
