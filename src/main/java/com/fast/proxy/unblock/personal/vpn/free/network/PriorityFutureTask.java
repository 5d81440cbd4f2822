/*
 * FutureTask that forwards its dependency, priority and completion calls to a delegate chosen at
 * construction. If the wrapped callable or runnable is itself Dependable, Completable and
 * Prioritized, that object becomes the delegate, so its dependencies and priority travel with the
 * future. Otherwise a fresh DependencyTask is used, which has no dependencies and NORMAL priority.
 * Every forwarded call goes through getDelegate, so a subclass overriding it redirects all of
 * them.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class PriorityFutureTask<V> extends FutureTask<V> implements Dependable,
		Prioritized, Completable {

	final Object delegate;

	public PriorityFutureTask(final Callable<V> callable) {
		super(callable);
		this.delegate = asPriorityTask(callable);
	}

	public PriorityFutureTask(final Runnable runnable, final V result) {
		super(runnable, result);
		this.delegate = asPriorityTask(runnable);
	}

	private static <T extends Dependable<Completable> & Prioritized & Completable> T asPriorityTask(
			final Object o) {
		if (DependencyTask.isDependencyTask(o)) {
			return (T) o;
		}

		return (T) new DependencyTask();
	}

	/**
	 * Completable
	 */
	@Override
	public final boolean isFinished() {
		return ((Completable) this.getDelegate()).isFinished();
	}

	/**
	 * begin Dependable
	 */
	@Override
	public final Collection<Completable> getDependencies() {
		return ((Dependable) this.getDelegate()).getDependencies();
	}

	@Override
	public final boolean isReady() {
		return ((Dependable) this.getDelegate()).isReady();
	}

	/**
	 * begin Prioritized
	 */
	@Override
	public int compareTo(final Object o) {
		// The delegate's compareTo reads this future's priority through the delegate and the other
		// object's priority through getPriority.
		return ((Prioritized) this.getDelegate()).compareTo(o);
	}

	public <T extends Dependable<Completable> & Prioritized & Completable> T getDelegate() {
		return (T) this.delegate;
	}

	/**
	 * begin Dependable
	 */
	@Override
	public final void addDependency(final Object o) {
		// The argument is cast to Completable, so any other type throws ClassCastException.
		Completable priority = (Completable) o;
		((Dependable) this.getDelegate()).addDependency(priority);
	}

	@Override
	public final int getPriority() {
		return ((Prioritized) this.getDelegate()).getPriority();
	}

	/**
	 * end. begin Completable
	 */
	@Override
	public final void setError(final Throwable t) {
		((Completable) this.getDelegate()).setError(t);
	}

	@Override
	public final void setFinished(final boolean b) {
		((Completable) this.getDelegate()).setFinished(b);
	}
}
