package com.fast.proxy.unblock.personal.vpn.free.network;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Built from a purchase JSON read with opt* calls. Missing keys give "", 0 or false instead of
 * throwing.
 */
public final class Purchase extends PurchaseRecord {
    private String orderId;
    public String packageName;
    public String productId;
    private long purchaseTimeMillis;
    private int purchaseState;
    private String developerPayload;
    public String token;
    private boolean autoRenewing;
    public String signature;
    public String receipt;
    public String receiptSignature;
    public long verifiedTime = 0;
    private JSONObject json;

    public static final class PurchaseStatus {
        /**
         * These constants are not the raw purchaseState values. Raw 1 maps to PURCHASED (2), and
         * raw 2 maps to CANCELED (3).
         */
        public static final int UNKNOWN = 1;
        public static final int PURCHASED = 2;
        public static final int CANCELED = 3;
        private static final int[] ALL = {UNKNOWN, PURCHASED, CANCELED,};
    }

    public Purchase(String sku, JSONObject jsonObj, String signature, String receipt, String receiptSignature, long verifiedTime) {
        // sku is inherited from PurchaseRecord.
        this.sku = sku;
        this.json = jsonObj;
        this.signature = signature;
        orderId = jsonObj.optString("orderId");
        packageName = jsonObj.optString("packageName");
        productId = jsonObj.optString("productId");
        purchaseTimeMillis = jsonObj.optLong("purchaseTime");
        purchaseState = jsonObj.optInt("purchaseState");
        developerPayload = jsonObj.optString("developerPayload");
        // Prefers "token", falls back to "purchaseToken", and gives "" when both are absent.
        token = jsonObj.optString("token", jsonObj.optString("purchaseToken"));
        autoRenewing = jsonObj.optBoolean("autoRenewing");

        this.receipt = receipt;
        this.receiptSignature = receiptSignature;
        this.verifiedTime = verifiedTime;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    /**
     * Returns null when the payload is empty, is not valid JSON, or has no "userInfo" object.
     * Parse errors are printed, not thrown.
     */
    public JSONObject getUserInfo() {
        JSONObject userInfo = null;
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
     * Any raw state other than 1 or 2, including a missing one read as 0, maps to UNKNOWN.
     */
    public int getPurchaseStatus() {
        int status;
        switch (purchaseState) {
            case 1:
                status = PurchaseStatus.PURCHASED;
                break;
            case 2:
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
        return getClass().getSimpleName() + '(' +
                "type:" + sku +
                ",verified on:" + purchaseTime +
                "):" + json;
    }
}
