/*
 * Parses two case-insensitive switches from a policy map. Missing values fall back to NONE and
 * POLICY.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.Map;

/**
 * How a placement's ads may be shown, read from its "policy" map: a type (a debug toast) and a
 * show mode for the ad corner badge.
 */
public final class AdPolicy {
    public enum PolicyType { NONE, TOAST }

    public enum ShowMode { POLICY, ALLSHOW }

    public final PolicyType type;
    public final ShowMode showMode;

    AdPolicy(Map<String, ?> map) {
        type = "toast".equalsIgnoreCase(MapUtils.getStringOrDefault(map, "", "type")) ? PolicyType.TOAST : PolicyType.NONE;
        // Example: {"type": "Toast"} gives TOAST with showMode POLICY.
        showMode = "allshow".equalsIgnoreCase(MapUtils.getStringOrDefault(map, "", "showMode")) ? ShowMode.ALLSHOW : ShowMode.POLICY;
    }
}
