/*
 * Comparable type that also reports an integer priority through getPriority.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public abstract interface Prioritized <T> extends Comparable<T> {
	public abstract int getPriority();
}
