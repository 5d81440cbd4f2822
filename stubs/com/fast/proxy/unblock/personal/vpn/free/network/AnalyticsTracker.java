package com.fast.proxy.unblock.personal.vpn.free.network;

/** Stand-in for an analytics-kit internal (a Fabric-style Answers kit) that the copied ActivityLifecycleHandler names: the app-analytics manager; it has no members that the file calls. */
public class AnalyticsTracker {
}
