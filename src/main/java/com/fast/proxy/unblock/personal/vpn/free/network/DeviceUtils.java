/*
 * Computes the answer once from Build's fingerprint and model, caches it in a Boolean, and returns
 * the cached value afterwards; init only fills the cache early.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Build;

/**
 * Tells an emulator or test build from a user's device. On such a device the app keeps its
 * requests to servers down (no automatic server-list refresh) and counts no user level.
 */
public final class DeviceUtils {
    private static Boolean specialDevice;

    public static void init() {
        isSpecialDevice();
    }

    public static synchronized boolean isSpecialDevice() {
        if (specialDevice == null) {
            // String.valueOf turns a null field into the text null, which matches none of the
            // tests.
            String fingerprint = String.valueOf(Build.FINGERPRINT);
            specialDevice = fingerprint.startsWith("generic") || fingerprint.contains("test-keys")
                    || String.valueOf(Build.MODEL).contains("Emulator")
                    || String.valueOf(Build.MODEL).contains("Android SDK built for");
        }
        return specialDevice;
    }

    public static boolean isRequestRestricted() {
        return isSpecialDevice();
    }
}
