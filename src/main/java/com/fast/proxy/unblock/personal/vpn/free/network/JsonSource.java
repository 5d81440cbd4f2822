package com.fast.proxy.unblock.personal.vpn.free.network;

import org.json.JSONObject;

/**
 * An interface for creating a JSONObject from any class.
 */
public interface JsonSource {
    /**
     * Returns a JSONObject instance for this class.
     *
     * @return json
     */
    JSONObject toJson();
}
