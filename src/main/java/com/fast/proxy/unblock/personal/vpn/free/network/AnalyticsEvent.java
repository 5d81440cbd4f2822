/*
 * Holds a name fixed at construction and a mutable parameter map filled through addParameter.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One app analytics event: a name and its string parameters, in the order added.
 */
public final class AnalyticsEvent {
    public final String name;
    /**
     * Adding an existing key replaces its value but keeps the key at its first position in the
     * order.
     */
    public final Map<String, String> parameters = new LinkedHashMap<>();

    public AnalyticsEvent(String name) {
        this.name = name;
    }

    public void addParameter(String key, String value) {
        parameters.put(key, value);
    }
}
