/*
 * Posts a runnable to a Handler after a delay, and cancel removes it before it runs. The posted
 * wrapper checks the cancelled flag again, so a cancel that comes after the post still stops the
 * run.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Handler;

public final class DelayedTask2 {

    private long initialDelay;
    Handler handler;
    Runnable task;
    boolean cancelled;
    long repeatDelay;
    boolean repeat;

    public void schedule(long delay, Handler handler, final Runnable task) {
        initialDelay = delay;
        repeatDelay = 0;
        this.handler = handler;
        repeat = false;
        cancelled = false;
        // The wrapper calls the task passed in, and skips it once cancel has set the flag or
        // cleared this field.
        this.task = new Runnable() {
            @Override
            public void run() {
                if (!cancelled && DelayedTask2.this.task != null) {
                    task.run();
                    if (repeat) {
                        DelayedTask2.this.handler.postDelayed(DelayedTask2.this.task, repeatDelay);
                    }
                }
            }
        };
        handler.postDelayed(this.task, this.initialDelay);
    }

    public void scheduleNow(Runnable task) {
        // new Handler() binds to the calling thread's Looper, so this method and the next must be
        // called on a thread that has one.
        schedule(0, new Handler(), task);
    }

    public void scheduleWithDelay(Runnable task, long ms) {
        schedule(ms, new Handler(), task);
    }

    public void cancel() {
        // Set before the removal, so a wrapper that has not yet checked the flag skips the task.
        cancelled = true;
        if (handler != null && task != null) {
            handler.removeCallbacks(task);
        }
        task = null;
    }

}
