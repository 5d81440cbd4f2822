/*
 * Single-method interface for work that takes and returns nothing, so it can be written as a
 * lambda.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * A callback with no arguments.
 */
public interface NoArgCallback {
    void invoke();
}
