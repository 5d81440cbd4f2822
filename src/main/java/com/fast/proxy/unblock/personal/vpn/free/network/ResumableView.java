package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * A view that can be paused, resumed and destroyed (the ads web view).
 */
public interface ResumableView {
    void onResume();

    void onPause();

    void destroy();
}
