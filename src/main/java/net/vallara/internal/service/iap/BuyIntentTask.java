/*
 * Turns a PurchaseActivity's pending request into a launched purchase screen. It chooses a
 * getBuyIntent overload, then checks the response code and BUY_INTENT, then starts the intent
 * sender for a result. Outcomes go back through the activity: as an error name to deliverResult,
 * or later through onActivityResult.
 */
package net.vallara.internal.service.iap;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.RemoteException;

import com.fast.proxy.unblock.personal.vpn.free.network.IapUtils;
import com.fast.proxy.unblock.personal.vpn.free.network.BillingService;

/**
 * Runs on the purchase HandlerThread and builds and launches the buy intent. Every failure path
 * ends in deliverResult, which closes the activity.
 */
final class BuyIntentTask implements Runnable {
    final BillingConnectCallback callback;
    final BillingService billingService;

    BuyIntentTask(BillingConnectCallback callback, BillingService billingService) {
        this.callback = callback;
        this.billingService = billingService;
    }
    public final void run() {
        // The request's type name is passed to both overloads unchanged.
        String itemType = callback.activity.purchaseRequest.getTypeName();
        callback.activity.logger.log("Constructing buy intent:", callback.activity.purchaseRequest
                .sku);
        try {
            Bundle buyIntentBundle;
            // With no old SKUs a plain purchase intent is requested. Otherwise the overload that
            // also takes the SKU list being replaced is used.
            if (callback.activity.purchaseRequest.skuList == null || callback.activity.purchaseRequest.skuList
                    .isEmpty()) {
                // In both branches the request's sku is the item being bought, and the callback's
                // developer payload is passed along unchanged.
                buyIntentBundle = billingService.getBuyIntent(3, callback.packageName, callback.activity.purchaseRequest
                        .sku, itemType, callback.developerPayload);
            } else {
                buyIntentBundle = billingService.getBuyIntent(5, callback.packageName, callback.activity.purchaseRequest
                        .skuList, callback.activity.purchaseRequest.sku, itemType, callback
                        .developerPayload);
            }
            // A null bundle here throws, and the final catch reports that as unknown_error.
            callback.activity.logger.log("buyIntentBundle:", buyIntentBundle.toString());
            // IapUtils reads the code, and IapUtils.getErrorName maps it to a name, so the error
            // string the caller sees depends on that mapping.
            int response = IapUtils.getResponseCode(buyIntentBundle);
            // Any non-zero response code is a failure and is delivered under its error name.
            if (response != 0) {
                String errorName = IapUtils.getErrorName(response);
                callback.activity.logger.log("Unable to buy item, Error response:", errorName);
                callback.activity.deliverResult(null, errorName);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            // A successful response without a BUY_INTENT still cannot be launched, so it is
            // reported as send_intent_failed.
            if (pendingIntent == null) {
                callback.activity.logger.log("pendingIntent is null:", callback.activity.purchaseRequest.sku);
                callback.activity.deliverResult(null, "send_intent_failed");
                return;
            }
            // Only the IntentSender is launched; the empty fill-in Intent and the zero flags add
            // nothing to it.
            IntentSender buyIntent = pendingIntent.getIntentSender();
            callback.activity.logger.log("Launching buy intent " + buyIntent);
            // 0x2711 must match the check in PurchaseActivity.onActivityResult, or the result is
            // rejected as request_code_not_match.
            callback.activity.startIntentSenderForResult(buyIntent, 0x2711, new Intent(), 0, 0, 0);
        } catch (android.content.IntentSender.SendIntentException e) {
            callback.activity.logger.log("SendIntentException while launching purchase flow:",
                    callback.activity.purchaseRequest.sku);
            callback.activity.deliverResult(null, "send_intent_failed");
        } catch (android.os.RemoteException e) {
            callback.activity.logger.log("RemoteException while launching purchase flow:",
                    callback.activity.purchaseRequest.sku);
            callback.activity.deliverResult(null, "remote_exception_during_initialization");
        } catch (Exception e) {
            // Takes whatever the two clauses above do not catch, logging its message and reporting
            // unknown_error; it must stay last.
            callback.activity.logger.log("Exception while launching purchase flow:",
                    callback.activity.purchaseRequest.sku, "err:", e.getMessage());
            callback.activity.deliverResult(null, "unknown_error");
        }
    }
}
