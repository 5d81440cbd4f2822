/*
 * init only calls ThreadHelper.InstanceHolder.getInstance() and drops the result; creating the
 * instance does the work.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * Starts the framework's task threads (ThreadHelper's worker) at application start.
 */
public final class TaskInit {
    public static void init() {
        ThreadHelper.InstanceHolder.getInstance();
    }
}
