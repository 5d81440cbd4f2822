/*
 * Fixes a holder, a callback and a success flag at construction and, when run on whatever thread
 * it is posted to, passes the flag and holder to the callback's onResult.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * Runnable that captures a holder, a callback and a result flag, and hands them to the callback
 * when run.
 */
public final class ContextResultTask implements Runnable {

	final ContextHolder holder;
	final ContextHolder.Callback callback;
	final boolean success;

	public ContextResultTask(ContextHolder holder, ContextHolder.Callback callback, boolean success) {
		this.holder = holder;
		this.callback = callback;
		this.success = success;
	}

	@Override
	public final void run() {
		// The callback is used without a null check, so it must be non-null.
		this.callback.onResult(this.success, this.holder);
	}
}
