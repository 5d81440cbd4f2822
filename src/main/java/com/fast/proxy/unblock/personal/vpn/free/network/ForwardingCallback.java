/*
 * Hands every response callback, with all five arguments unchanged, straight to the owner's
 * general response handler.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.List;
import java.util.Map;

final class ForwardingCallback implements ResponseCallback {
    private final MeasurementContext owner;

    ForwardingCallback(MeasurementContext owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(String str, int resultCode, Throwable error, byte[] body, Map<String, List<String>> headers) {
        // Nothing is bound or dropped here, unlike the app-id callback.
        this.owner.handleResponse(str, resultCode, error, body, headers);
    }
}
