/*
 * Wraps an executor so that submitted work does not throw into the caller. The two submit methods
 * wrap each task so its exceptions are logged and swallowed, and they return null when the
 * executor rejects the task. callAndWait blocks until the result arrives and limits that wait when
 * it is called on the main thread.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

final class SafeTaskExecutor {
    private final ExecutorService executor;

    public SafeTaskExecutor(ExecutorService executor) {
        this.executor = executor;
    }

    /**
     * The future yields null if the callable threw, and the method returns a null future when the
     * executor rejected the task, so callers must handle both.
     */
    final <T> Future<T> submitCallable(final Callable<T> callable) {
        Future<T> mFuture = null;
        try {
            mFuture = executor.submit(new Callable<T>() {

                @Override
                public T call() {
                    T ret = null;
                    try {
                        ret = callable.call();
                    } catch (Exception e) {
                        Logger.log();
                    }
                    return ret;
                }
            });
        } catch (RejectedExecutionException e) {
            Logger.log();
        }
        return mFuture;
    }

    final <T> T callAndWait(Callable<T> callable) {
        T result = null;
        try {
            Looper mainLooper = Looper.getMainLooper();
            Looper myLooper = Looper.myLooper();
            // On the main thread the wait is capped at four seconds so the UI thread is not held
            // indefinitely; a timeout falls into the generic catch and the method returns null.
            if (mainLooper == myLooper) {
                result = executor.submit(callable).get(4L, TimeUnit.SECONDS);
            } else {
                result = executor.submit(callable).get();
            }
        } catch (RejectedExecutionException e) {
            Logger.log();
        } catch (Exception e) {
            Logger.log();
        }
        return result;
    }

    final Future<?> submitRunnable(final Runnable runnable) {
        Future<?> mFuture = null;
        try {
            mFuture = executor.submit(new Runnable() {

                @Override
                public void run() {
                    try {
                        runnable.run();
                    } catch (Exception e) {
                        Logger.log();
                    }
                }
            });
        } catch (RejectedExecutionException e) {
            Logger.log();
        }
        return mFuture;
    }
}
