/*
 * Finishes verification after a consume, passing on the original receipt result together with the
 * consume's error. A failed consume therefore reports that error, and verifyDidFinish leaves the
 * stored purchase untouched.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

final class VerifyConsumeCallback implements ResultCallback {
    final VerifyCallback              outer;
    final ReceiptVerifier.VerifyResult result;

    VerifyConsumeCallback(VerifyCallback outer, ReceiptVerifier.VerifyResult result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public void onResult(Object arg, CoreError error) {
        outer.manager.verifyDidFinish(outer.flow, outer.purchase, result, error);
    }
}
