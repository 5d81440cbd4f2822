/*
 * Runs one purchase request for a sku and item type and reports the outcome to a PurchaseListener.
 * start captures a Handler on the calling thread. It rejects the request with multiple_request
 * while the manager already has an activity; otherwise it queries inventory with a
 * PurchaseDispatchCallback. notifyResult and notifyFinished post listener calls to the captured
 * thread.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Handler;

public class PurchaseFlow {
    protected final PurchaseParams params;
    BillingHelper.PurchaseListener listener;
    private Handler handler;

    protected PurchaseFlow(String sku, int type, BillingHelper.PurchaseListener listener) {
        this.params = new PurchaseParams(sku, type);
        this.listener = listener;
    }

    public void start() {
        // The handler is assigned only here, so notifyResult and notifyFinished must not run
        // before start when a listener is set.
        this.handler = new Handler();
        final PurchaseManager manager = PurchaseManager.getInstance();
        if (manager.getActivity() != null) {
            this.notifyResult(new CoreError("multiple_request", "item_purchasing"), true);
        } else {
            manager.queryInventory(false, new PurchaseDispatchCallback(manager, this));
        }

    }

    /**
     * error must be non-null because its key is read. A "cancelled" key always goes to
     * onCancel. Otherwise the flag chooses the callback: true goes to onPurchaseFailed, false to
     * onVerificationFailed.
     */
    final void notifyResult(final CoreError error, final boolean succeeded) {
        if (this.listener != null) {
            this.handler.post(new Runnable() {
                @Override
                public final void run() {
                    if ("cancelled".equals(error.getKey())) {
                        PurchaseFlow.this.listener.onCancel();
                    } else if (succeeded) {
                        PurchaseFlow.this.listener.onPurchaseFailed(error);
                    } else {
                        PurchaseFlow.this.listener.onVerificationFailed(error);
                    }

                }
            });
        }

    }

    /**
     * true calls onSuccess and false calls onPurchased, both on the thread that called start.
     */
    final void notifyFinished(final boolean succeeded) {
        if (this.listener != null) {
            this.handler.post(new Runnable() {
                @Override
                public final void run() {
                    if (succeeded) {
                        PurchaseFlow.this.listener.onSuccess();
                    } else {
                        PurchaseFlow.this.listener.onPurchased();
                    }

                }
            });
        }

    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + "(sku=" + this.params.sku + ",type=" + this.params.getTypeName() + ",payload=" + this.params.toJsonString() + ")";
    }
}
