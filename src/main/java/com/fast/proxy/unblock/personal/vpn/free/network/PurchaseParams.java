/*
 * Serializable parameters for one purchase request: a sku, an item type and optional user info.
 * toJsonString includes userInfo only when it is set. getTypeName reports "subs" for
 * BillingHelper.ItemType.SUBS and "inapp" for any other type.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseParams implements Serializable {
    public final String sku;
    public final ArrayList<String> skuList;
    final int type;
    public final JSONObject userInfo;

    PurchaseParams(String sku, int type) {
        this.sku = sku;
        this.skuList = null;
        this.type = type;
        this.userInfo = null;
    }

    public final String toJsonString() {
        JSONObject payload = new JSONObject();

        try {
            if (this.userInfo != null) {
                payload.put("userInfo", this.userInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return payload.toString();
    }

    public final String getTypeName() {
        return this.type == BillingHelper.ItemType.SUBS ? "subs" : "inapp";
    }
}
