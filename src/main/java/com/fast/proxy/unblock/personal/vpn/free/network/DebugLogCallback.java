/*
 * Callback contract with one method, startLogging, that takes a content string.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public interface DebugLogCallback {
    void startLogging(String content);
}
