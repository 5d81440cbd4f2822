/*
 * Base type whose isEnabled reports false unless a subclass overrides it, plus a provider
 * interface that hands out a ListenableTask.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public abstract class BaseTask {
    public boolean isEnabled() {
        return false;
    }

    public interface TaskProvider<D> {
        ListenableTask<D> getTask();
    }
}
