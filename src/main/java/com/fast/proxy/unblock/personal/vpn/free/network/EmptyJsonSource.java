package com.fast.proxy.unblock.personal.vpn.free.network;

import org.json.JSONObject;

/**
 * A JsonSource that returns an empty JSONObject.
 */
@KeepAnnotation
public final class EmptyJsonSource implements JsonSource {
    @Override
    public final JSONObject toJson() {
        // A new object is built on every call, so callers can modify it without affecting others.
        return new JSONObject();
    }
}
