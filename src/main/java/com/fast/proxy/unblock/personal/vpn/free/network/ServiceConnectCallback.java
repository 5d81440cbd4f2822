/*
 * Receives the billing service from the host connection and starts the inventory query. A null
 * service is reported as its error, or as service_unavailable when none was given, through
 * callbackHandler. A connected service has PurchaseQueryTask posted to workerHandler, so the
 * blocking service calls run there.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

final class ServiceConnectCallback implements ResultCallback {
    final InventoryQuerier querier;

    ServiceConnectCallback(InventoryQuerier querier) {
        this.querier = querier;
    }

    @Override
    public void onResult(Object arg, CoreError error) {
        final BillingService service = (BillingService) arg;
        if (service == null) {
            if (error == null) {
                error = new CoreError("service_unavailable", "Billing Service Unavailable", (byte) 0);
            }

            if (querier.listener != null) {
                querier.callbackHandler.post(new ResultDeliveryTask(querier, null, error));
            }
        } else {
            querier.workerHandler.post(new PurchaseQueryTask(this, service));
        }
    }
}
