/*
 * Declares applying a JSON object, plus querying or clearing an active state.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import org.json.JSONObject;

public interface JsonSettings {
    void apply(JSONObject json, boolean mayOpenLink);

    boolean isActive();

    void deactivate();
}
