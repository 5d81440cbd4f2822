/*
 * Backoff whose delay grows eightfold per attempt from 1000: attempt 0 gives 1000, attempt 1 gives
 * 8000 and attempt 2 gives 64000.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public final class ExponentialBackoff implements BackoffPolicy {

	private final long initialDelay = 1000;
	private final int multiplier = 8;

	@Override
	public final long delayFor(final int attempt) {
		// initialDelay * multiplier^attempt
		return (long) (initialDelay * Math.pow(multiplier, attempt));
	}
}
