/*
 * Completes one subscription detail fetch started by InventoryQueryCallback and, when it is the
 * last one outstanding, finishes the whole inventory query. It stores any ProductDetail parsed
 * from the response's "data" object and drops the sku from pendingDetails. When pendingDetails
 * becomes empty, it clears queryTask, sets queried only if the inventory query itself had no
 * error, and notifies then clears the waiting listeners.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import org.json.JSONObject;

final class DetailsCallback implements ResultCallback {
    final InventoryQueryCallback outer;
    final String         orderId;
    /**
     * Error of the inventory query, not of this detail fetch; the fetch's own error is ignored and
     * this value is what the listeners receive.
     */
    final CoreError queryError;

    DetailsCallback(InventoryQueryCallback outer, String orderId, CoreError queryError) {
        this.outer = outer;
        this.orderId = orderId;
        this.queryError = queryError;
    }

    @Override
    public void onResult(Object arg, CoreError error) {
        ReceiptVerifier.VerifyResult result = (ReceiptVerifier.VerifyResult) arg;

        if (result != null) {
            JSONObject data = result.extra.optJSONObject("data");
            ProductDetail detail = data == null ? null : new ProductDetail(data);
            if (detail != null) {
                outer.inventory.putDetails(orderId, detail);
            }
        }

        // Removed whether or not the fetch produced a detail, so a failed fetch still lets the
        // pending set drain.
        outer.inventory.pendingDetails.remove(orderId);

        // Only the callback that empties the set finishes the query, so listeners are notified
        // once per query.
        if (outer.inventory.pendingDetails.isEmpty()) {
            InventoryCache inventory = outer.inventory;

            inventory.queryTask = null;
            if (queryError == null) {
                inventory.queried = true;
            }

            if (!inventory.listeners.isEmpty()) {
                for (ResultCallback listener : inventory.listeners) {
                    listener.onResult(inventory, queryError);
                }

                inventory.listeners.clear();
            }
        }
    }
}
