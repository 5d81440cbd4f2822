/*
 * Two static helpers store and fetch a binder under a key in a Bundle.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Bundle;
import android.os.IBinder;

/**
 * Carries a Binder in a Bundle, so a config client can be handed to the config provider.
 */
public final class BundleUtils {
    public static void putBinder(Bundle bundle, String key, IBinder binder) {
        bundle.putBinder(key, binder);
    }

    public static IBinder getBinder(Bundle bundle, String key) {
        // A null bundle gives null here. putBinder has no such check and needs a non-null bundle.
        return bundle == null ? null : bundle.getBinder(key);
    }
}
