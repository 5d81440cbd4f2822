/*
 * Prepares the PurchaseManager singleton: it sets the logger and the ProductStore, opens a billing
 * connection only when none exists, and loads cached purchases and product details into the
 * inventory. It then starts an inventory query, so the inventory already holds cached data when
 * the query begins.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;

import java.util.Map;

public final class ServiceInitializer extends SdkInitializer.Initializer {

    @Override
    public void initialize(Context context) {
        PurchaseManager manager = PurchaseManager.getInstance();
        manager.logger = new Logger3(context, manager.getClass().getSimpleName());
        manager.stateStore = new ProductStore(context);
        // A new BillingConnection is made only when host is null. Running this again keeps the
        // existing connection but still replaces logger and stateStore.
        if (manager.host == null) {
            manager.host = new BillingConnection(context.getApplicationContext());
            String packageName = AppConfig.getContext().getPackageName();
            manager.host.connect(new PurchaseTypeCallback(manager, packageName));
        }
        // restore cached purchases and product details
        for (Purchase purchase : manager.stateStore.getAllPurchases()) {
            manager.inventory.addOwned(purchase);
        }
        for (Map.Entry<String, ProductDetail> entry : manager.stateStore.getAllDetails().entrySet()) {
            manager.inventory.putDetails(entry.getKey(), entry.getValue());
        }
        manager.queryInventory(false, null);

    }
}
