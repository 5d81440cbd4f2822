/*
 * Holds one shared auto-dispatching TaskDispatcher that runs at most five task groups at a time.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public final class DefaultTaskDispatcher extends TaskDispatcher {
    private static final TaskDispatcher dispatcher = new TaskDispatcher(5);

    public static TaskDispatcher getDispatcher() {
        return dispatcher;
    }
}
