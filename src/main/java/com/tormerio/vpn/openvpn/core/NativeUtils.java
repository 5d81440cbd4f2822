/*
 * Loads the native utility library when the class is first used and exposes native calls for
 * interface configuration, the JNI API name and closing a file descriptor. Under Robolectric,
 * which is detected from the build fingerprint, no library is loaded and getApiName returns "ROBO"
 * instead of calling native code.
 */
package com.tormerio.vpn.openvpn.core;

import android.os.Build;

public class NativeUtils {
    static {
        /* Don't load native libraries on Robolectric */
        if (!isRobolectric()) {
            System.loadLibrary("opvpnutil");
            // The second library is loaded only on API level 16 (Jelly Bean).
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN)
                System.loadLibrary("jbcrypto");
        }
    }

    public static final int[] bufferSizes = {16, 64, 256, 1024, 8192, 16384};

    public static native String[] getIfconfig();

    private static native String getJNIAPI();

    public static native void jniclose(int fdint);

    public static String getApiName() {
        if (isRobolectric())
            return "ROBO";
        return getJNIAPI();
    }

    private static boolean isRobolectric() {
        return "robolectric".equals(Build.FINGERPRINT);
    }
}
