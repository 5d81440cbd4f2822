/*
 * Plain record of one purchase statistics event. The constructor stores its arguments in public
 * fields under other names: eventName goes into productId, sku into internalProductId, payload
 * into internalProductInfo and transactionId into activityId. The JSON objects are kept by
 * reference, so later changes made by the caller show through.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import net.vallara.service.iap.AcbIAPStatsInfo;

import org.json.JSONObject;

public final class PurchaseEvent {
    public String productId;
    public String eventType;
    public String internalProductId;
    public JSONObject internalProductInfo;
    public String activityId;
    public JSONObject activityInfo;
    public int quantity;
    public int previousAsset;
    public int currentAsset;

    /**
     * eventType is annotated as an AcbIAPStatsInfo.EventType value. eventDetail is kept as
     * activityInfo. quantity, previousAsset and currentAsset stay 0 until set.
     */
    public PurchaseEvent(String eventName, @AcbIAPStatsInfo.EventType String eventType, String sku, JSONObject payload, String transactionId, JSONObject eventDetail) {
        this.productId = eventName;
        this.eventType = eventType;
        this.internalProductId = sku;
        this.internalProductInfo = payload;
        this.activityId = transactionId;
        this.activityInfo = eventDetail;
    }
}
