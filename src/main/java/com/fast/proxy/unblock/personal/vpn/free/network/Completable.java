package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * PriorityThreadPool sets finished to true after every run, including runs that threw, and records
 * the throwable separately.
 */
public interface Completable {

	/**
	 * @return true if the operation represented by this Completable has finished
	 *         execution. Note that this does <i>not</i> indicate that the
	 *         operation was successfully completed.
	 */
	boolean isFinished();

	/**
	 * @param exception
	 *            a component execution exception
	 */
	void setError(final Throwable exception);

	void setFinished(final boolean done);
}
