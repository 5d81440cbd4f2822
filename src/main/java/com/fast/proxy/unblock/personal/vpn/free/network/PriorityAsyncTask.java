/*
 * Async task base that adds dependency, completion and priority tracking by forwarding each call
 * to a private DependencyTask. Dependencies can be added only while the task is still pending.
 * isReady holds once every dependency reports finished. ContextExecutor hands each command to
 * another executor wrapped in a PriorityFutureTask that names this task as its delegate, so a
 * priority queue judges the command by this task's readiness and priority.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.Collection;
import java.util.concurrent.Executor;

public abstract class PriorityAsyncTask<Params, Progress, Result> extends
		BaseAsyncTask<Params, Progress, Result> implements Dependable<Completable>,
		Prioritized, Completable {

	/**
	 * Holds the dependency, completion and priority state of this task.
	 */
	private final DependencyTask delegate = new DependencyTask();

	/* begin Completable */
	@Override
	public final boolean isFinished() {
		return delegate.isFinished();
	}

	/* begin Dependable */
	@Override
	public final Collection<Completable> getDependencies() {
		return delegate.getDependencies();
	}

	@Override
	public final boolean isReady() {
		return delegate.isReady();
	}

	/* begin Prioritized */
	@Override
	public int compareTo(final Object o) {
		return Priority.comparePriority(this, o);
	}

	@Override
	public int getPriority() {
		// The delegate is a plain DependencyTask, so this returns NORMAL unless a subclass
		// overrides it.
		return this.delegate.getPriority();
	}

	@Override
	public final void addDependency(final Completable priority) {
		// Any status other than PENDING throws, so the set of dependencies is fixed once the task
		// starts.
		if (status != BaseAsyncTask.Status.PENDING) {
			throw new IllegalStateException(
					"Must not add Dependency after task is running");
		} else {
			this.delegate.addDependency(priority);
		}
	}

	/* end Dependable */

	@Override
	public final void setError(final Throwable t) {
		this.delegate.setError(t);
	}

	@Override
	public final void setFinished(final boolean b) {
		this.delegate.setFinished(b);
	}

	public static final class ContextExecutor<Result> implements Executor {

		private final Executor executor;

		private final PriorityAsyncTask task;

		public ContextExecutor(final Executor executor,
				final PriorityAsyncTask task) {
			this.executor = executor;
			this.task = task;
		}

		@Override
		public final void execute(final Runnable command) {
			PriorityFutureTask<Result> pft = new PriorityFutureTask<Result>(
					command, null) {
				@Override
				public final <T extends Dependable<Completable> & Prioritized & Completable> T getDelegate() {
					// Overriding getDelegate replaces the future's own fallback delegate, so every
					// Dependable, Prioritized and Completable call on the future reaches the outer
					// task.
					return (T) ContextExecutor.this.task;
				}

			};
			executor.execute(pft);

		}
	}
}
