package com.fast.proxy.unblock.personal.vpn.free.network;

import android.app.Application;

/**
 * Delegate for registering for Activity lifecycle callbacks.
 */
public interface LifecycleRegistrar2 {
    /**
     * Callers only hand over the callbacks; where they are registered is up to the implementation.
     */
    void register(Application.ActivityLifecycleCallbacks activityLifecycleCallbacks);
}
