/*
 * Single-method contract for registering Application activity lifecycle callbacks.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.app.Application;

public interface LifecycleRegistrar {
    void register(Application.ActivityLifecycleCallbacks callbacks);
}
