/*
 * Immutable bundle of an attempt count, a backoff policy and a retry policy; the two-argument
 * constructor sets the count to 0.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public final class RetryParams {

	public final int count;
	public final BackoffPolicy backoff;
	public final RetryPolicy policy;

	public RetryParams(final int count,
			final BackoffPolicy backoff,
			final RetryPolicy policy) {
		this.count = count;
		this.backoff = backoff;
		this.policy = policy;
	}

	// seed with no attempt count ...
	public RetryParams(final BackoffPolicy backoff, final RetryPolicy policy) {
		this(0, backoff, policy);
	}
}
