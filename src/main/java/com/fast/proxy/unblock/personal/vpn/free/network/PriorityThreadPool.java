/*
 * Thread pool whose work queue is a PriorityTaskQueue, so workers taking work receive only ready
 * tasks, in the order the queue's comparisons give. Each plain Runnable or Callable is wrapped in
 * a PriorityFutureTask so that the queue can read dependencies and priority from it. After each
 * task runs, the pool marks it finished, records its error and flushes any parked tasks whose
 * dependencies are now done.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.annotation.TargetApi;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class PriorityThreadPool extends ThreadPoolExecutor {
	private <T extends Runnable & Dependable & Completable & Prioritized> PriorityThreadPool(
			final int corePoolSize, final int maxPoolSize,
			final TimeUnit timeUnit,
			final PriorityTaskQueue<T> task,
			final ThreadFactory threadFactory) {
		// this only pre-starts "core" threads
		super(corePoolSize, maxPoolSize, 1L, timeUnit, (BlockingQueue) task, threadFactory);
		this.prestartAllCoreThreads();
	}

	private static final int CPU_COUNT = Runtime.getRuntime()
			.availableProcessors();
	/**
	 * For example, 4 processors give 5 core threads and 9 maximum threads. Because the queue never
	 * refuses an offer, the executor does not start threads beyond the core count.
	 */
	private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
	private static final int MAX_POOL_SIZE = (CPU_COUNT * 2) + 1;

	/**
	 * Create a thread pool sized by the number of processors
	 */
	public static PriorityThreadPool createDefault() {
		return PriorityThreadPool.create(CORE_POOL_SIZE, MAX_POOL_SIZE);
	}

	/**
	 * Create a thread pool with two threads
	 */
	public static PriorityThreadPool createFixed() {
		return PriorityThreadPool.create(2, 2);
	}

	private static <T extends Runnable & Dependable & Completable & Prioritized> PriorityThreadPool create(
			final int core, final int max) {
		return new PriorityThreadPool(
				core,
				max,
				TimeUnit.SECONDS,
				new PriorityTaskQueue<T>(),
				new PriorityThreadFactory()
		);
	}

	/**
	 * Marks the task as finished and moves tasks that became ready back into
	 * the work queue.
	 */
	@Override
	protected final void afterExecute(final Runnable runnable,
			final Throwable throwable) {

		// Every task reaching the pool through execute either already implements Completable or is
		// wrapped in a PriorityFutureTask, so this cast holds on those paths.
		Completable c = (Completable) runnable;
		// The finished flag must be set before flushReady, since the dependents' isReady reads it.
		// For FutureTask-wrapped work, exceptions stay inside the future, so throwable arrives
		// here as null.
		c.setFinished(true);
		c.setError(throwable);

		// there could be some work we can now do
		PriorityTaskQueue p = (PriorityTaskQueue) super.getQueue();
		p.flushReady();

		super.afterExecute(runnable, throwable);
	}

	@Override
	@TargetApi(9)
	public final void execute(final Runnable r) {
		// Tasks that already carry dependency and priority state go in as they are; all others are
		// wrapped first.
		if (DependencyTask.isDependencyTask(r)) {
			super.execute(r);
		} else {
			final RunnableFuture rf =
					this.newTaskFor(r, null);
			super.execute(rf);
		}
	}

	@Override
	protected final <T> RunnableFuture<T> newTaskFor(final Runnable runnable,
			final T value) {
		return new PriorityFutureTask<T>(runnable, value);
	}

	@Override
	protected final <T> RunnableFuture<T> newTaskFor(
			final Callable<T> callable) {
		return new PriorityFutureTask<T>(callable);
	}

	public final static class PriorityThreadFactory implements ThreadFactory {

		private final int priority;

		public PriorityThreadFactory() {
			// Every pool thread runs at maximum thread priority and is named Queue.
			this.priority = Thread.MAX_PRIORITY;
		}

		@Override
		public final Thread newThread(final Runnable r) {
			final Thread t = new Thread(r);
			t.setPriority(this.priority);
			t.setName("Queue");
			return t;
		}
	}
}
