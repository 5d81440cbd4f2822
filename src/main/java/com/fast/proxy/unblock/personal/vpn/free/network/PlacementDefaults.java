package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * Bundled defaults of the cached configs: the splash config has none (0).
 */
public final class PlacementDefaults {
    public static final int splash = 0;

    private PlacementDefaults() {
    }
}
