package com.fast.proxy.unblock.personal.vpn.free.network;

import net.vallara.service.iap.AcbIAPStatsInfo;

import org.json.JSONObject;

public final class PurchaseEvent {
    public String eventName;
    public String eventType;
    public String sku;
    public JSONObject payload;
    public String transactionId;
    public JSONObject extras;
    public int code;
    public int flags;
    public int attempts;

    /**
     * eventType is annotated as an AcbIAPStatsInfo.EventType value. eventDetail is kept as extras.
     * code, flags and attempts stay 0 until set.
     */
    public PurchaseEvent(String eventName, @AcbIAPStatsInfo.EventType String eventType, String sku, JSONObject payload, String transactionId, JSONObject eventDetail) {
        this.eventName = eventName;
        this.eventType = eventType;
        this.sku = sku;
        this.payload = payload;
        this.transactionId = transactionId;
        this.extras = eventDetail;
    }
}
