/*
 * Callable that carries DependencyTask's dependency, completion and NORMAL-priority state.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.concurrent.Callable;

public abstract class PriorityCallable<V> extends DependencyTask implements
		Callable<V> {
}
