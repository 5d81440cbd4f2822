package com.fast.proxy.unblock.personal.vpn.free.network;

/** Stand-in for a support-library fragment internal that the copied FragmentHost names: a loader manager that is started, retained across a configuration change, or destroyed. */
public class HostLoaderManager extends LoaderManagerBase {
    boolean started;
    boolean retaining;
    boolean destroyed;

    void start() {
        started = true;
    }

    void destroy() {
        started = false;
        destroyed = true;
    }
}
