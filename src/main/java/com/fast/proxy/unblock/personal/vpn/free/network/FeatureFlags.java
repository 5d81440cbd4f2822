package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * Whether the no-fill renderer may skip a loaded web view: on unless a test overrides it.
 */
public final class FeatureFlags {
    private static volatile boolean enabled = true;
    private static volatile boolean overridden;

    private FeatureFlags() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isOverridden() {
        return overridden;
    }
}
