/*
 * Callback type with one hook, onComplete, taking no arguments and returning nothing.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public interface Disposable {
	public void onComplete();
}
