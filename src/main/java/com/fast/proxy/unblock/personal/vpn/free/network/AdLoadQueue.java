/*
 * A task queue driven from the main handler. add fills pending, schedule posts runNext, and each
 * task's completion Runnable moves the queue on until both lists are empty. At that point the
 * callback fires once.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs its load tasks in order, at most maxRunning at a time, and calls back once all have ended
 * or the queue is cancelled.
 */
public final class AdLoadQueue {
    public interface Callback {
        void onComplete();
    }

    private final int maxRunning;
    private final List<LoadTask> pending = new ArrayList<>();
    private final List<LoadTask> running = new ArrayList<>();
    private final Handler handler = ThreadHelper.InstanceHolder.getInstance().mainHandler;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            runNext();
        }
    };
    private Callback callback;

    public AdLoadQueue(int maxRunning) {
        // Clamped to at least 1, so a queue built with 0 still runs one task at a time.
        this.maxRunning = Math.max(1, maxRunning);
    }

    public void add(LoadTask task) {
        pending.add(task);
    }

    public int pendingCount() {
        return pending.size() + running.size();
    }

    /**
     * A delay of 0 or less starts at once.
     */
    public void schedule(long delay, Callback callback) {
        this.callback = callback;
        // Removing first keeps a single pending post; a later schedule replaces both the callback
        // and the delay.
        handler.removeCallbacks(next);
        handler.postDelayed(next, Math.max(0, delay));
    }

    private void runNext() {
        // Fills free slots in order. With maxRunning 2 and tasks A, B, C, tasks A and B start and
        // C waits for one of them to end.
        while (running.size() < maxRunning && !pending.isEmpty()) {
            final LoadTask task = pending.remove(0);
            running.add(task);
            task.start(new Runnable() {
                @Override
                public void run() {
                    running.remove(task);
                    runNext();
                }
            });
        }
        // This is also true at once for a queue scheduled with no tasks, which then completes
        // straight away.
        if (running.isEmpty() && pending.isEmpty()) {
            complete();
        }
    }

    /**
     * Drops the waiting tasks, cancels the running ones and ends the queue.
     */
    public void cancel() {
        handler.removeCallbacks(next);
        pending.clear();
        // The loop cancels tasks from a copy, so it does not walk the running list it has just
        // cleared.
        List<LoadTask> tasks = new ArrayList<>(running);
        running.clear();
        for (LoadTask task : tasks) {
            task.cancel();
        }
        complete();
    }

    private void complete() {
        Callback done = callback;
        // The callback is cleared before it is called, so it fires at most once per schedule even
        // if complete runs again.
        callback = null;
        if (done != null) {
            done.onComplete();
        }
    }
}
