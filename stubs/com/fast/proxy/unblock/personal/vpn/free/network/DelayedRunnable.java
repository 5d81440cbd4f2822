package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for a Google measurement internal that the copied measurement files name: a task run once after a delay on the main looper. */
public abstract class DelayedRunnable {
    private final ServiceContract contract;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            startUpload();
        }
    };

    DelayedRunnable(ServiceContract contract) {
        this.contract = contract;
    }

    public abstract void startUpload();

    final void schedule(long delayMs) {
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, delayMs);
    }
}
