/*
 * Handles the receipt check for a flow and decides whether the item must be consumed before
 * verification finishes.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

final class VerifyCallback implements ResultCallback {
    final PurchaseManager manager;
    final PurchaseFlow flow;
    final Purchase purchase;

    VerifyCallback(PurchaseManager manager, PurchaseFlow flow, Purchase purchase) {
        this.manager = manager;
        this.flow = flow;
        this.purchase = purchase;
    }

    @Override
    public void onResult(Object arg, CoreError error) {
        ReceiptVerifier.VerifyResult result = (ReceiptVerifier.VerifyResult) arg;

        // Read as error != null || (type != INAPP && result.valid). Errors and valid non-in-app
        // receipts finish directly, while a valid INAPP or any invalid receipt goes through
        // consume. For example, a valid SUBS receipt finishes at once, and an invalid SUBS receipt
        // is consumed first.
        if (error != null || flow.params.type != BillingHelper.ItemType.INAPP && result.valid) {
            manager.verifyDidFinish(flow, purchase, result, error);
        } else {
            // In-app items and invalid receipts are consumed before finishing.
            new ConsumeOperation(purchase).start(new VerifyConsumeCallback(this, result));
        }
    }
}
