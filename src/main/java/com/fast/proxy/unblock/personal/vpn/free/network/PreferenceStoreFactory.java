/*
 * Each create call gives a new PreferenceStore; the private constructor keeps the class from being
 * instantiated.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * Makes the ads preference store.
 */
public final class PreferenceStoreFactory {
    private PreferenceStoreFactory() {
    }

    public static PreferenceStore create() {
        return new PreferenceStore();
    }
}
