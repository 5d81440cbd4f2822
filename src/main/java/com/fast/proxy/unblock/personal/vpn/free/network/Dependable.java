/*
 * Declares the dependency list, the readiness check and the adder that a dependent task provides.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.Collection;

/**
 * A task that waits for other tasks: it is ready when all its dependencies are.
 */
public interface Dependable<T> {
    Collection<T> getDependencies();

    boolean isReady();

    void addDependency(T dependency);
}
