/*
 * Last step of a subscription verification. It stores a fetched ProductDetail in both the
 * inventory and stateStore, then finishes the flow. A failed fetch, where detail is null, still
 * finishes the flow, and its error is ignored.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

final class PurchaseInfoCallback implements ResultCallback {
    final PurchaseManager host;
    final String          sku;
    final PurchaseFlow flow;

    PurchaseInfoCallback(PurchaseManager host, String sku, PurchaseFlow flow) {
        this.host = host;
        this.sku = sku;
        this.flow = flow;
    }

    @Override
    public void onResult(Object arg, CoreError error) {
        ProductDetail detail = (ProductDetail) arg;

        if (detail != null) {
            host.inventory.putDetails(sku, detail);
            host.stateStore.saveDetail(sku, detail);
        }

        flow.notifyFinished(true);
    }
}
