/*
 * Tracks the task's lifecycle in its own field: onPreExecute sets RUNNING, and onPostExecute or
 * onCancelled sets FINISHED.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.AsyncTask;

/**
 * An AsyncTask whose subclasses read its state in the field status.
 */
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    public enum Status {
        PENDING, RUNNING, FINISHED
    }

    /**
     * Volatile, so a read on another thread sees the last state written. A subclass that overrides
     * these callbacks must call super, or the status stops changing.
     */
    volatile Status status = Status.PENDING;

    @Override
    protected void onPreExecute() {
        status = Status.RUNNING;
    }

    @Override
    protected void onPostExecute(Result result) {
        status = Status.FINISHED;
    }

    @Override
    protected void onCancelled() {
        status = Status.FINISHED;
    }
}
