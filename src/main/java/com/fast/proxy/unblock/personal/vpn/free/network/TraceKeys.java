/*
 * Six mutable static slots that stay null until a step assigns one; a later step reads the same
 * slot to close the matching trace.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * Ids of the config traces that one step starts and a later step ends.
 */
public final class TraceKeys {
    public static String localConfigTrace;
    public static String remoteConfigTrace;
    public static String initConfigTrace;
    public static String fetchRemoteConfigTrace;
    public static String decodeConfigTrace;
    public static String configAppliedTrace;

    private TraceKeys() {
    }
}
