package com.fast.proxy.unblock.personal.vpn.free.network;

/** Stand-in for an analytics-kit internal (a Fabric-style Answers kit) that the copied ActivityLifecycleHandler names: the session-analytics manager, whose listener hears a session start. */
public class SessionLifecycle {
    public interface Listener {
        void onSessionStart();
    }
}
