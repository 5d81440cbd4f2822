package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public final class ThreadHelper {

    public Handler workHandler;
    public Handler mainHandler;

    private ThreadHelper() {
        // The worker thread is started once and never quit. Tasks posted to the work handler run
        // on it one at a time, in order.
        HandlerThread handlerThread = new HandlerThread("net.vallara.goldeneye");
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
    }


    /** Drops the work still queued on the worker thread (the measurement services' reset). */
    public void reset() {
        workHandler.removeCallbacksAndMessages(null);
    }

    /** The worker thread starts with the helper, so the measurement services' start has nothing left to do. */
    public void start() {
    }

    public static final class InstanceHolder {
        /**
         * The holder class makes creation lazy, so the instance and its thread appear on the first
         * getInstance call.
         */
        private static final ThreadHelper instance = new ThreadHelper();

        public static ThreadHelper getInstance() {
            return instance;
        }
    }

    // 在主线程中直接执行，否则投递到主线程执行
    public static void post(Runnable runnable) {
        // On the main thread the runnable runs before post returns; from any other thread it runs
        // later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            InstanceHolder.getInstance().mainHandler.post(runnable);
        }
    }


}
