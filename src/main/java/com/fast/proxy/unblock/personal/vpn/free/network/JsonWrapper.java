/*
 * Base class that wraps a JSONObject for subclasses and can serialize it back to a string.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import org.json.JSONObject;

public class JsonWrapper {
    protected final JSONObject json;

    public JsonWrapper(JSONObject json) {
        this.json = json;
    }

    protected final String toJsonString() {
        return json.toString();
    }
}
