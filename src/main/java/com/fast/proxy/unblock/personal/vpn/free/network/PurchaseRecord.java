/*
 * Base record for a purchase that holds its state, sku and purchase time, with protected setters
 * for the state and time and a subscription check that compares the sku against "subs" ignoring
 * case.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public abstract class PurchaseRecord {
    protected BillingHelper.PurchaseState state;
    protected String       sku;
    protected long         purchaseTime;

    protected final void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    protected final void setState(BillingHelper.PurchaseState state) {
        this.state = state;
    }

    protected final boolean isSubscription() {
        return "subs".equalsIgnoreCase(sku);
    }
}
