package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Default holder of dependency, completion and error state. Its priority is always NORMAL unless a
 * subclass overrides getPriority.
 */
public class DependencyTask implements Dependable<Completable>, Prioritized,
		Completable {

	private final List<Completable> dependencies;

	private final AtomicBoolean finished;

	private final AtomicReference<Throwable> exception;

	public DependencyTask() {
		this.dependencies = new ArrayList<Completable>();
		this.finished = new AtomicBoolean(false);
		this.exception = new AtomicReference<Throwable>(null);
	}

	/**
	 * @param o
	 *            an object to type check
	 * @return true if the object is a Dependable, Completable and Prioritized
	 */
	public static boolean isDependencyTask(final Object o) {
		boolean result = false;
		try {
			Dependable temp0 = (Dependable) o;
			Completable temp1 = (Completable) o;
			Prioritized temp2 = (Prioritized) o;
			// Casting null always succeeds, so this check is what makes null report false.
			if (temp0 != null && temp1 != null && temp2 != null) {
				result = true;
			}
		} catch (final ClassCastException e) {
			result = false;
		}

		return result;
	}

	/**
	 * begin Completable
	 */
	@Override
	public final boolean isFinished() {
		return this.finished.get();
	}

	/**
	 * begin Dependable<Completable>
	 */
	@Override
	public final synchronized Collection<Completable> getDependencies() {
		// read-only view, so callers can't mutate us
		return Collections.unmodifiableCollection(this.dependencies);
	}

	/**
	 * A Dependable is ready if all its dependencies are finished.
	 * 
	 * @see Dependable#isReady()
	 */
	@Override
	public final boolean isReady() {
		// A task with no dependencies is always ready.
		for (final Completable p : this.getDependencies()) {
			if (!p.isFinished()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * begin Prioritized
	 */
	@Override
	public int compareTo(final Object o) {
		return Priority.comparePriority(this, o);
	}

	/**
	 * Not final, so subclasses set their own priority here.
	 */
	@Override
	public int getPriority() {
		return Priority.NORMAL;
	}

	/**
	 * begin Dependable
	 * 
	 * @param priority
	 */
	@Override
	public final synchronized void addDependency(final Completable priority) {
		this.dependencies.add(priority);
	}

	/**
	 * begin Completable
	 * 
	 * @param t
	 * @see Completable#setError(java.lang.Throwable)
	 */
	@Override
	public final void setError(final Throwable t) {
		this.exception.set(t);
	}

	/**
	 * @param done
	 * @see Completable#setFinished(boolean)
	 */
	@Override
	public final synchronized void setFinished(final boolean done) {
		this.finished.set(done);
	}
}
