/*
 * Adapts the generic response callback to the owner's app-specific handler, binding the app id
 * captured at construction.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.List;
import java.util.Map;

final class AppIdCallback implements ResponseCallback {
    private final MeasurementContext owner;
    private final String appId;

    AppIdCallback(MeasurementContext owner, String appId) {
        this.owner = owner;
        this.appId = appId;
    }

    @Override
    public final void onComplete(String str, int resultCode, Throwable error, byte[] body, Map<String, List<String>> headers) {
        // The first string argument and the headers are dropped; only the code, error and body go
        // on, together with the stored app id.
        this.owner.handleAppResponse(resultCode, error, body, this.appId);
    }
}
