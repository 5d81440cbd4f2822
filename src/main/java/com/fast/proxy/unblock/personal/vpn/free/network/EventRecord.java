/*
 * Immutable pair from EventDBHelper; countId is the EVENT_ID that deleteEvents matches.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * One stored Trident event: its row id, sent as count_id, and its event JSON.
 */
public final class EventRecord {
    public final long countId;
    public final String json;

    public EventRecord(long countId, String json) {
        this.countId = countId;
        this.json = json;
    }
}
