/*
 * Maps a retry attempt number to the delay to wait before it, as a long.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public interface BackoffPolicy {

	long delayFor(final int attempt);
}
