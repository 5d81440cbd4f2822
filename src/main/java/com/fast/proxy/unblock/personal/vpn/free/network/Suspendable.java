/*
 * Something that can be paused and then asked whether it is paused.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public interface Suspendable {
	public void pause();

	public boolean isPaused();
}
