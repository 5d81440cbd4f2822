package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * Runnable that captures a holder, a callback and a result flag, and hands them to the callback
 * when run.
 */
public final class ContextHolder$1 implements Runnable {

	final ContextHolder val$holder;
	final ContextHolder.Callback val$callback;
	final boolean val$success;

	public ContextHolder$1(ContextHolder holder, ContextHolder.Callback callback, boolean z) {
		this.val$holder = holder;
		this.val$callback = callback;
		this.val$success = z;
	}

	@Override
	public final void run() {
		// The callback is used without a null check, so it must be non-null.
		this.val$callback.onResult(this.val$success, this.val$holder);
	}
}
