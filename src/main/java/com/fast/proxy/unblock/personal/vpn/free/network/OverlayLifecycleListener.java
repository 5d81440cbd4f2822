/*
 * Receives pause, resume and destroy callbacks, none of which take arguments.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public interface OverlayLifecycleListener {
    void onDestroy();

    void onPause();

    void onResume();
}
