/*
 * Holds the PingCallback interface through which PingTask reports a boolean ping result.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public final class PingUtils {

    public interface PingCallback {
        void onPingResult(boolean success);
    }

}
