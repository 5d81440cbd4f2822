/*
 * Shared by PurchaseManager and the query callbacks, the cache holds owned purchases and fetched
 * product details, plus the bookkeeping for one running query. queryTask is non-null while a query
 * runs. pendingDetails holds the subscription detail fetches that query still waits on, and
 * listeners collects the callers to notify when it ends.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * In-memory inventory keyed by productId. queried becomes true only after an error-free fetch whose
 * subscription details have all settled. listeners wait on the query in flight.
 */
public final class InventoryCache {
    final HashMap<String, Purchase> ownedItems    = new HashMap<>();
    /**
     * Keyed by sku; the query counts as finished only when this is empty.
     */
    final HashMap<String, ReceiptVerifier> pendingDetails = new HashMap<>();
    /**
     * Each listener is called once at the end of a query and the list is then cleared.
     */
    final ArrayList<ResultCallback<InventoryCache>> listeners      = new ArrayList<>();
    boolean           queried         = false;
    private final HashMap<String, ProductDetail> skuDetails      = new HashMap<>();
    /**
     * queryInventory starts a new query only while this is null; the callback that finishes the
     * query resets it.
     */
    InventoryQuerier queryTask;

    InventoryCache() {
    }

    /**
     * Unknown skus leave the map unchanged.
     */
    final void removeOwned(String sku) {
        if (ownedItems.containsKey(sku)) {
            ownedItems.remove(sku);
        }
    }

    final ProductDetail getDetails(String sku) {
        return skuDetails.get(sku);
    }

    public final Purchase getOwned(String sku) {
        return ownedItems.get(sku);
    }

    /**
     * Returns a new list, so callers can remove owned entries while iterating over the result.
     */
    final ArrayList<Purchase> getAllOwned() {
        return new ArrayList<>(ownedItems.values());
    }

    /**
     * Keyed by productId, so a later purchase of the same product replaces the earlier entry.
     */
    public final void addOwned(Purchase purchase) {
        ownedItems.put(purchase.productId, purchase);
    }

    public final void putDetails(String sku, ProductDetail detail) {
        this.skuDetails.put(sku, detail);
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName() + "(" + ownedItems + ")";
    }
}
