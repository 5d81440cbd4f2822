/*
 * Read-only view of a product's JSON from the billing service, exposing its expiry time and its
 * price in micros.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import org.json.JSONObject;

public final class ProductDetail extends JsonWrapper {

    public ProductDetail(JSONObject json) {
        super(json);
    }

    public long getExpiryTime() {
        // optLong returns 0 when "expiryTimeMillis" is absent or not numeric.
        return json.optLong("expiryTimeMillis");
    }

    /**
     * The subscription's price in micros, 0 when "priceAmountMicros" is absent.
     */
    public long getPrice() {
        return json.optLong("priceAmountMicros");
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ": " + json;
    }


}
