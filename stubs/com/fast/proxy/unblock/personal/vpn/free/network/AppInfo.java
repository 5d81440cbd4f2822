package com.fast.proxy.unblock.personal.vpn.free.network;

/** Stand-in for a Google measurement internal that the copied measurement files name: what the core keeps about one app. */
public class AppInfo {
    private final String appInstanceId;

    public AppInfo(String appInstanceId) {
        this.appInstanceId = appInstanceId;
    }

    public String getAppInstanceId() {
        return appInstanceId;
    }
}
