/*
 * Holds one billing purchase parsed from its JSON, together with the raw JSON, signature, account
 * and event id it arrived with. Each field is read once in the constructor with opt getters, so
 * absent keys become empty strings, 0 or false rather than exceptions. The item type is kept in
 * the inherited sku field, and getPurchaseStatus maps raw purchase states onto PurchaseStatus
 * codes.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase extends PurchaseRecord {
    String orderId;
    public String packageName;
    public String productId;
    private long purchaseTimeMillis;
    private int purchaseState;
    private String developerPayload;
    public String token;
    private boolean autoRenewing;
    public String originalJson;
    public String signature;
    public String googleAccount;
    public long googleEventId = 0;
    private JSONObject json;

    public static final class PurchaseStatus {
        /**
         * These constants are not the raw purchaseState values. Raw 0 maps to PURCHASED (2), and
         * raw 1 maps to CANCELED (3).
         */
        public static final int UNKNOWN = 1;
        public static final int PURCHASED = 2;
        public static final int CANCELED = 3;
        private static final int[] ALL = {UNKNOWN, PURCHASED, CANCELED,};
    }

    public Purchase(String itemType, JSONObject jsonObj, String originalJson, String signature, String googleAccount, long googleEventId) {
        // sku is inherited from PurchaseRecord and holds the item type, "inapp" or "subs".
        this.sku = itemType;
        this.json = jsonObj;
        this.originalJson = originalJson;
        orderId = jsonObj.optString("orderId");
        packageName = jsonObj.optString("packageName");
        productId = jsonObj.optString("productId");
        purchaseTimeMillis = jsonObj.optLong("purchaseTime");
        // optInt returns 0 when "purchaseState" is missing, and getPurchaseStatus then reports
        // that as PURCHASED.
        purchaseState = jsonObj.optInt("purchaseState");
        developerPayload = jsonObj.optString("developerPayload");
        // A "token" key takes precedence, then "purchaseToken". When both are absent the token is
        // the empty string.
        token = jsonObj.optString("token", jsonObj.optString("purchaseToken"));
        autoRenewing = jsonObj.optBoolean("autoRenewing");

        this.signature = signature;
        this.googleAccount = googleAccount;
        this.googleEventId = googleEventId;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public JSONObject getUserInfo() {
        JSONObject userInfo = null;
        // A developerPayload that is empty, is not valid JSON or lacks a "userInfo" object yields
        // null.
        if (!TextUtils.isEmpty(developerPayload)) {
            try {
                JSONObject payload = new JSONObject(developerPayload);
                userInfo = payload.optJSONObject("userInfo");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return userInfo;
    }

    public String getSku() {
        return sku;
    }

    /**
     * Package-private twin of getSku; both return the item type.
     */
    String getItemType() {
        return sku;
    }

    /**
     * Subscriptions cannot be consumed.
     */
    boolean isNonConsumable() {
        return isSubscription();
    }

    /**
     * Billing reports 0 for purchased and 1 for canceled; any other raw state maps to UNKNOWN.
     */
    public int getPurchaseStatus() {
        int status;
        // For example, raw 1 becomes CANCELED (3), and raw 2 falls through to default and becomes
        // UNKNOWN (1).
        switch (purchaseState) {
            case 0:
                status = PurchaseStatus.PURCHASED;
                break;
            case 1:
                status = PurchaseStatus.CANCELED;
                break;
            default:
                status = PurchaseStatus.UNKNOWN;
                break;
        }
        return status;
    }

    @Override
    public String toString() {
        // Appends the parsed JSON object, not the originalJson string.
        return getClass().getSimpleName() + '(' +
                "type:" + sku +
                ",verified on:" + purchaseTime +
                "):" + json;
    }
}
