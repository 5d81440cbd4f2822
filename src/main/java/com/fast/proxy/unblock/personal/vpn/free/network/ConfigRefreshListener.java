/*
 * Callback that GoldeneyeConfig runs on its main handler after reloading config values.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public interface ConfigRefreshListener {

    public void onRefresh();
}
