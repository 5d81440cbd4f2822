/*
 * Receives an operation's outcome; in this package the error is null on success.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public interface ResultCallback<T> {
    void onResult(T result, CoreError error);
}
