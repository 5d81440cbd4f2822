/*
 * The state stays null until a subclass sets it, so isSucceeded() is false both before a run and
 * after a failure.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * The state a synchronous request is left in once it has run.
 */
public abstract class HttpTaskBase {

    public enum HttpStatus {
        SUCCEEDED,
        FAILED
    }

    HttpStatus state;

    public HttpStatus getState() {
        return state;
    }

    public boolean isSucceeded() {
        return state == HttpStatus.SUCCEEDED;
    }
}
