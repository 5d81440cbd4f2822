/*
 * Runs after the inventory has been synchronized for a purchase flow and decides the next step
 * from the sku's current state. A sync error is wrapped as inventory_synchronize_failed, with the
 * original error as its cause, and reported to the flow. Otherwise the state from
 * PurchaseManager.getState picks one action. It can launch PurchaseActivity, leave a running
 * purchase alone, start verification, reject a duplicate request, or finish at once.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.content.Intent;

import net.vallara.internal.service.iap.PurchaseActivity;

final class PurchaseDispatchCallback implements ResultCallback {
    final PurchaseManager manager;
    final PurchaseFlow  flow;

    PurchaseDispatchCallback(PurchaseManager manager, PurchaseFlow flow) {
        this.manager = manager;
        this.flow = flow;
    }

    @Override
    public void onResult(Object arg, CoreError error) {
        if (error != null) {
            CoreError syncInventoryError = new CoreError("inventory_synchronize_failed", null);
            syncInventoryError.cause = error;
            flow.notifyResult(syncInventoryError, true);
            return;
        }

        BillingHelper.PurchaseState state = manager.getState(this.flow.params.sku);
        switch (state) {
            case NONE: {
                // Set before the activity starts so finishPurchase can find this flow when the
                // activity reports back.
                manager.pendingTransaction = this.flow;
                Context context = manager.getHost().context;

                // The context comes from the billing host, not from an activity, so
                // FLAG_ACTIVITY_NEW_TASK is needed for startActivity to work.
                Intent intent = new Intent(context, PurchaseActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_USER_ACTION
                        | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                context.startActivity(intent);
                break;
            }
            case PURCHASING: {
                // The flow is not notified here; the purchase already in progress reports through
                // finishPurchase.
                break;
            }
            case SHOULD_VERIFY: {
                // Passing false makes verifyTransaction try the purchase already stored for the
                // sku before it looks at the inventory.
                manager.verifyTransaction(this.flow, false);
                break;
            }
            case VERIFYING: {
                // A verification for this sku is already running, so the new request fails instead
                // of starting a second one.
                flow.notifyResult(new CoreError("multiple_request", "item_verifying"), true);
                break;
            }
            case VERIFIED: {
                flow.notifyFinished(true);
                break;
            }
        }
    }
}
