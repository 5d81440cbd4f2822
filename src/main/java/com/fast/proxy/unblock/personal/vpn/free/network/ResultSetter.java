/*
 * A one-method generic callback; what completing means is up to the implementer.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * Takes the value that completes a result.
 */
public interface ResultSetter<T> {
    void setValue(T value);
}
