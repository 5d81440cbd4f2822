/*
 * Continues a purchase once the billing service connection attempt reports back. On error it ends
 * the purchase with service_unavailable. Otherwise it posts a BuyIntentTask to a shared background
 * thread, and that task reads the package name and developer payload back through this callback
 * object.
 */
package net.vallara.internal.service.iap;

import android.os.Handler;
import android.os.HandlerThread;

import com.fast.proxy.unblock.personal.vpn.free.network.ResultCallback;
import com.fast.proxy.unblock.personal.vpn.free.network.CoreError;
import com.fast.proxy.unblock.personal.vpn.free.network.BillingService;

/**
 * Receives the billing service connection, with the service object passed as boundService.
 */
final class BillingConnectCallback implements ResultCallback {
    final PurchaseActivity activity;
    final String packageName;
    final String developerPayload;
    BillingConnectCallback(PurchaseActivity activity, String packageName, String developerPayload) {
        this.activity = activity;
        this.packageName = packageName;
        this.developerPayload = developerPayload;
    }
    public final void onResult(Object boundService, CoreError coreError) {
        final BillingService billingService = (BillingService) boundService;
        activity.logger.log("serviceConnect error?", coreError);
        if (coreError != null) {
            // This branch returns before the thread is touched, so no task is posted for a failed
            // connection.
            activity.deliverResult(null, "service_unavailable");
            return;
        }

        // The thread is static, so it is shared by all purchases. It is created on first use and
        // re-created if it has died.
        if (PurchaseActivity.purchaseThread == null || !PurchaseActivity.purchaseThread.isAlive()) {
            PurchaseActivity.purchaseThread = new HandlerThread("GooglePurchaseThread");
            // The thread must be started before getLooper is read below, because getLooper returns
            // null on a thread that is not alive.
            PurchaseActivity.purchaseThread.start();
        }

        // Keeps the billing calls off the main thread.
        new Handler(PurchaseActivity.purchaseThread.getLooper()).post(new BuyIntentTask(this, billingService));
    }
}
