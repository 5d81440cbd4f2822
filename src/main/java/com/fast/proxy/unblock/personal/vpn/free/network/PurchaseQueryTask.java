/*
 * Runs the inventory query on the worker thread once the billing service is connected. It queries
 * "inapp" and then "subs" and concatenates the results; for example, 2 in-app and 1 subscription
 * purchase give a list of 3 with the in-app ones first. The first PurchaseException stops the run
 * and posts only its error. Both outcomes go to the querier's listener through callbackHandler.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.ArrayList;

final class PurchaseQueryTask implements Runnable {
    final ServiceConnectCallback outer;
    final BillingService         service;

    PurchaseQueryTask(ServiceConnectCallback outer, BillingService service) {
        this.outer = outer;
        this.service = service;
    }

    @Override
    public void run() {
        InventoryQuerier querier = outer.querier;

        BillingService service = this.service;
        ArrayList<Purchase> allPurchases = new ArrayList<>();
        for (String type : new String[]{"inapp", "subs"}) {
            try {
                ArrayList<Purchase> purchases = querier.queryPurchases(type, service);
                allPurchases.addAll(purchases);
            } catch (PurchaseException e) {
                querier.logger.log("Exception:", e.error);
                if (querier.listener != null) {
                    querier.callbackHandler.post(new ResultDeliveryTask(querier, null, e.error));
                }
                // Returns without querying the remaining type, so a partial list is never
                // delivered.
                return;
            }
        }
        querier.logger.log("query succeeded:", String.valueOf(allPurchases.size()));
        if (querier.listener != null) {
            querier.callbackHandler.post(new ResultDeliveryTask(querier, allPurchases, null));
        }
    }
}
