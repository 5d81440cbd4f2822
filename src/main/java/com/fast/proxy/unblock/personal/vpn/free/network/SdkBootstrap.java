/*
 * Initialises MMKV at most once per process with double-checked locking. The volatile flag gives
 * later calls a lock-free early return, and the recheck inside the lock stops two racing threads
 * from both initialising.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;

import com.tencent.mmkv.MMKV;

public abstract class SdkBootstrap {

    private static volatile boolean initialized = false;

    public static void init(Context context) {
        if (initialized) {
            return;
        }
        synchronized (SdkBootstrap.class) {
            if (initialized) {
                return;
            }
            initialized = true;

            // Initialise MMKV only once per process.
            MMKV.initialize(context);
        }
    }
}
