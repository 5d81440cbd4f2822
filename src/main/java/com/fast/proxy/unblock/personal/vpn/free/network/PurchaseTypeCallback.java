/*
 * Probes how far billing is supported once the service is available and stores the level in the
 * manager's subscriptionSupport. Each probe runs only if the previous one returned 0. A null
 * service leaves the level at 0. A RemoteException keeps the level reached so far; for example, a
 * failure during the first subs probe leaves 2.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.RemoteException;

public final class PurchaseTypeCallback implements ResultCallback {
    final PurchaseManager manager;
    final String          sku;

    public PurchaseTypeCallback(PurchaseManager manager, String sku) {
        this.manager = manager;
        this.sku = sku;
    }

    @Override
    public void onResult(Object arg, CoreError error) {
        BillingService service = (BillingService) arg;

        // Support level: 0 none, 2 in-app only, 3 subscriptions, 5 subscriptions at API 5.
        int sub_type = 0;

        if (service != null) {

            try {
                if (service.isBillingSupported(3, this.sku, "inapp") == 0) {
                    sub_type = 2;
                    if (service.isBillingSupported(3, this.sku, "subs") == 0) {
                        sub_type = 3;
                        if (service.isBillingSupported(5, this.sku, "subs") == 0) {
                            sub_type = 5;
                        }
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        manager.subscriptionSupport = sub_type;
    }
}
