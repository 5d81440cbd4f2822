/*
 * Retry policy that stores a maximum retry count, which the no-argument constructor sets to one.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public final class DefaultRetryPolicy implements RetryPolicy {


	private final int maxRetries;

	public DefaultRetryPolicy() {
		this(1);
	}

	public DefaultRetryPolicy(final int maxRetries) {
		this.maxRetries = maxRetries;
	}
}
