/*
 * Both flags are compile-time constants, so isEnabled always returns true and isOverridden always
 * returns false.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * Whether the no-fill renderer may skip a loaded web view: on, and not overridden.
 */
public final class FeatureFlags {
    private static final boolean enabled = true;
    private static final boolean overridden = false;

    private FeatureFlags() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isOverridden() {
        return overridden;
    }
}
