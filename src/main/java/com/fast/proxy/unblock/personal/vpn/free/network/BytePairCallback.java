/*
 * Receives two byte arrays, aes and mac, in a single callback.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public interface BytePairCallback {
    void onResult(byte[] aes, byte[] mac);
}
