/*
 * Reads a binder stored in a Bundle by calling Bundle's getIBinder method through reflection. The
 * Method and a looked-up flag live in static fields, so later calls skip the lookup. The result is
 * null whenever the method is absent or a call to it fails.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Bundle;
import android.os.IBinder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class BundleCompat {
    public static final class BundleBinderCompat {
        public static boolean putIBinderLookedUp;
        private static Method getIBinderMethod;
        private static boolean methodLoaded;
        public static Method putIBinderMethod;

        // Resolves Bundle.getIBinder via reflection once; a failed call disables it.
        public static IBinder getIBinder(final Bundle bundle, final String s) {
            if (!BundleBinderCompat.methodLoaded) {
                try {
                    (BundleBinderCompat.getIBinderMethod = Bundle.class.getMethod("getIBinder", String.class)).setAccessible(true);
                } catch (NoSuchMethodException ex) {
                }
                // Set even when the lookup threw, so a missing method is not searched for again
                // and later calls go straight to the null check.
                BundleBinderCompat.methodLoaded = true;
            }
            if (BundleBinderCompat.getIBinderMethod != null) {
                try {
                    return (IBinder) BundleBinderCompat.getIBinderMethod.invoke(bundle, s);
                } catch (IllegalAccessException ex2) {
                    // Clearing the cached Method makes every later call return null without trying
                    // the invoke again.
                    BundleBinderCompat.getIBinderMethod = null;
                } catch (IllegalArgumentException ex3) {
                    BundleBinderCompat.getIBinderMethod = null;
                } catch (InvocationTargetException ex4) {
                    BundleBinderCompat.getIBinderMethod = null;
                }
            }
            return null;
        }
    }

}
