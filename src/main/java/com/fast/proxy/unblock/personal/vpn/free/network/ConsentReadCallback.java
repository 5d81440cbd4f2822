/*
 * Relays the reading screen's decision. It stores the grant through GdprConsent.setGranted, passes
 * the outcome to the caller's callback when one was given, then closes the alert dialog.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

final class ConsentReadCallback implements GdprConsent.GdprConsentCallback {
    final ConsentActivityCallbacks owner;

    ConsentReadCallback(ConsentActivityCallbacks owner) {
        this.owner = owner;
    }

    @Override
    public final void onDeclined() {
        GdprConsent.setGranted(false);
        if (this.owner.parent.callback != null) {
            this.owner.parent.callback.onDeclined();
        }

        owner.dismissDialog();
    }

    @Override
    public final void onAccepted() {
        GdprConsent.setGranted(true);
        if (this.owner.parent.callback != null) {
            this.owner.parent.callback.onAccepted();
        }

        owner.dismissDialog();
    }
}
