package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * A task whose result of type D its listeners receive.
 */
public interface ListenableTask<D> {
}
