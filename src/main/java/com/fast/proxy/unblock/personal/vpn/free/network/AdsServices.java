/*
 * Keeps a volatile flag that records whether prepare() has run.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * The ads services that must be ready before ads work runs.
 */
public final class AdsServices {
    private static volatile boolean prepared;

    private AdsServices() {
    }

    public static void prepare() {
        prepared = true;
    }
}
