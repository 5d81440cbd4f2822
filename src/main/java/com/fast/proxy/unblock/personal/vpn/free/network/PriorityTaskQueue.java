/*
 * Priority blocking queue that hands out only tasks whose dependencies have finished. Elements
 * enter the inherited heap through the unchanged offer path. Every retrieval goes through fetch,
 * which takes the head and, if that head is not ready, parks it in the local list and tries again.
 * Parked tasks return to the heap only when flushReady finds them ready. Size, contains, remove,
 * drain and toArray cover both stores under one lock, which also guards every change to the parked
 * list.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public final class PriorityTaskQueue<E extends Dependable & Completable & Prioritized> extends PriorityBlockingQueue {

	/**
	 * Elements that are not ready yet are parked here until their
	 * dependencies are done.
	 */
	final Queue<E> queue = new LinkedList<E>();

	/**
	 * Guards the parked list and any operation spanning both stores; the inherited heap keeps its
	 * own internal lock.
	 */
	private final ReentrantLock lock = new ReentrantLock();

	private E peekHead() {
		E result = null;
		// Peek and poll modes never block, so the caught InterruptedException only satisfies the
		// signature that fetch declares.
		try {
			result = fetch(1, null, null);
		} catch (InterruptedException e) {
		}
		return result;
	}

	private E pollHead() {
		E result = null;
		try {
			result = fetch(2, null, null);
		} catch (InterruptedException e) {
		}
		return result;
	}

	/**
	 * modes: take = 0, peek = 1, poll = 2, timedpoll = 3
	 */
	@SuppressWarnings("unchecked")
	private E fetch(final int mode, final Long l, final TimeUnit t)
			throws InterruptedException {
		while (true) {
			E element;
			switch (mode) {
				case 0: // take
					element = (E) super.take();
					break;
				case 1: // peek
					element = (E) super.peek();
					break;
				case 2: // poll
					element = (E) super.poll();
					break;
				case 3: // timedPoll
					element = (E) super.poll(l, t);
					break;
				default:
					element = null;
			}

			// A null result comes from an empty heap or an expired timed poll, and it goes back to
			// the caller just as a ready head does. Take mode blocks inside super.take, so it
			// never yields null.
			if (element == null || element.isReady()) {
				return element;
			}

			// For example, if head A waits on an unfinished task B, A is parked and the loop
			// fetches the next head. With only A queued, poll returns null and take blocks.
			this.moveToLocal(mode, element);
		}
	}

	private boolean moveToLocal(final int mode, final E element) {
		boolean result = false;
		try {
			lock.lock();
			// a peeked element is still in the priority queue, so remove it
			if (mode == 1) {
				super.remove(element);
			}
			// Readiness is checked again under the lock, because a dependency may have finished
			// since fetch looked; such an element goes back to the heap instead of being parked.
			result = element.isReady() ? super.offer(element) : queue.offer(element);
		} finally {
			lock.unlock();
		}
		return result;
	}

	/**
	 * The result has a's component type and holds a's elements followed by b's.
	 */
	private static <T> T[] concat(final T[] a, final T[] b) {

		@SuppressWarnings("unchecked")
		T[] c = (T[]) Array.newInstance(a.getClass().getComponentType(),
				a.length + b.length);
		System.arraycopy(a, 0, c, 0, a.length);
		System.arraycopy(b, 0, c, a.length, b.length);
		return c;
	}

	@Override
	public final void clear() {
		try {
			lock.lock();
			queue.clear();
			super.clear();
		} finally {
			lock.unlock();
		}
	}

	@Override
	public final boolean contains(final Object arg0) {
		try {
			lock.lock();
			return (super.contains(arg0)) || (queue.contains(arg0));
		} finally {
			lock.unlock();
		}
	}

	@Override
	public final int drainTo(final Collection coll) {
		try {
			lock.lock();
			int i = super.drainTo(coll);
			// Parked elements are drained too, whether ready or not, and they count toward the
			// total.
			i += queue.size();
			while (!queue.isEmpty()) {
				coll.add(queue.poll());
			}
			return i;
		} finally {
			lock.unlock();
		}
	}

	@Override
	public final int drainTo(final Collection coll, final int maxElements) {
		try {
			lock.lock();
			int i = super.drainTo(coll, maxElements);
			// For example, with max 5, a heap yielding 3 and four parked elements, two parked
			// elements move and the result is 5.
			while (!queue.isEmpty() && i < maxElements) {
				coll.add(queue.poll());
				i++;
			}
			return i;
		} finally {
			lock.unlock();
		}
	}

	@Override
	public final Object peek() {
		return peekHead();
	}

	@Override
	public final Object poll() {
		return pollHead();
	}

	@Override
	public final Object poll(final long timeout, final TimeUnit unit)
			throws InterruptedException {
		return fetch(3, timeout, unit);
	}

	public final void flushReady() {
		try {
			lock.lock();
			Iterator<E> it = queue.iterator();
			while (it.hasNext()) {
				E e = it.next();
				if (e.isReady()) {
					super.offer(e);
					it.remove();
				}
			}
		} finally {
			lock.unlock();
		}
	}

	@Override
	public final boolean remove(final Object arg0) {
		try {
			lock.lock();
			return (super.remove(arg0)) || (queue.remove(arg0));
		} finally {
			lock.unlock();
		}
	}

	@Override
	public final boolean removeAll(final Collection coll) {
		boolean b;
		try {
			lock.lock();
			b = super.removeAll(coll);
			b |= queue.removeAll(coll); // short circuiting would fail
		} finally {
			lock.unlock();
		}
		return b;
	}

	@Override
	public final int size() {
		try {
			lock.lock();
			return queue.size() + super.size();
		} finally {
			lock.unlock();
		}
	}

	@Override
	public final Object take() throws InterruptedException {
		return fetch(0, null, null);
	}

	@Override
	public final Object[] toArray() {
		try {
			lock.lock();
			return concat(super.toArray(), queue.toArray());
		} finally {
			lock.unlock();
		}
	}

	@Override
	public final Object[] toArray(final Object a[]) {
		try {
			lock.lock();
			// A zero-length array of a's type gives both parts that type. The array a itself is
			// never filled; a new array always comes back, with heap elements first.
			Object[] empty = (Object[]) Array.newInstance(a.getClass().getComponentType(), 0);
			return concat(super.toArray(empty), queue.toArray(empty));
		} finally {
			lock.unlock();
		}
	}
}
