/*
 * Handles the raw purchase list or error from an inventory query and, for subscriptions, fans out
 * detail fetches before the query is declared finished. It replaces the cache's owned items with
 * the fetched list. If no subscription is owned, or the query failed, it finishes the query here.
 * Otherwise DetailsCallback finishes it after the last fetch.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;

import java.util.ArrayList;

final class InventoryQueryCallback implements ResultCallback {
    final InventoryCache inventory;
    final Context context;

    InventoryQueryCallback(InventoryCache inventory, Context context) {
        this.inventory = inventory;
        this.context = context;
    }

    @Override
    public void onResult(Object arg, CoreError error) {
        ArrayList<Purchase> purchases = (ArrayList<Purchase>) arg;

        new Logger3(InventoryCache.class.getSimpleName())
                .log("inventory did query:" + purchases, "error:" + error);

        if (purchases != null) {
            // Clearing and refilling happen under the map's lock, so a waiter on that lock never
            // sees a half-filled map.
            synchronized (inventory.ownedItems) {
                inventory.ownedItems.clear();
                for (Purchase purchase : purchases) {
                    inventory.ownedItems.put(purchase.productId, purchase);
                }
            }

            for (Purchase purchase : purchases) {
                if (purchase.isSubscription()) {
                    final String sku = purchase.productId;
                    // One verifier per subscription sku; a repeated productId replaces the earlier
                    // entry, so only one fetch is counted for it.
                    inventory.pendingDetails.put(sku, new ReceiptVerifier(context, purchase, new DetailsCallback(this, sku, error)));
                }
            }
        }

        // Also reached on a failed query, where listeners still receive the cache, with its old
        // contents, along with the error.
        if (inventory.pendingDetails.isEmpty()) {
            inventory.queryTask = null;
            if (error == null) {
                inventory.queried = true;
            }

            if (!inventory.listeners.isEmpty()) {
                for (ResultCallback listener : inventory.listeners) {
                    listener.onResult(inventory, error);
                }

                inventory.listeners.clear();
            }
        } else {
            // Fetches start only after every verifier is registered, so pendingDetails cannot
            // empty early while entries are still being added.
            for (ReceiptVerifier task : inventory.pendingDetails.values()) {
                task.verify(true);
            }
        }
    }
}
