/*
 * Unchecked exception, so code that throws it need not declare it; it can be built with or without
 * a message.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public final class TaskException extends RuntimeException {

	public TaskException() {
		super();
	}

	public TaskException(final String s) {
		super(s);
	}
}
