package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;

import java.util.Map;

public final class ServiceInitializer extends SdkInitializer.Initializer {

    @Override
    public void initialize(Context context) {
        PurchaseManager manager = PurchaseManager.getInstance();
        manager.logger = new Logger3(context, manager.getClass().getSimpleName());
        manager.cache = new PurchaseCache(context);
        // The billing connection is created only once, from the application context. logger and
        // cache are replaced on every call.
        if (manager.billingConnection == null) {
            manager.billingConnection = new BillingConnection(context.getApplicationContext());
            String packageName = AppConfig.getContext().getPackageName();
            manager.billingConnection.connect(new PurchaseConnectionListener(manager, packageName));
        }
        // restore cached purchases and product details
        for (Purchase purchase : manager.cache.getPurchases()) {
            manager.inventory.addPurchase(purchase);
        }
        for (Map.Entry<String, ProductDetail> entry : manager.cache.getProductDetails().entrySet()) {
            manager.inventory.putProductDetail(entry.getKey(), entry.getValue());
        }
        // The refresh runs after cached purchases and details are in the inventory, so cached
        // state is present before it.
        manager.refreshPurchases(false, null);

    }
}
