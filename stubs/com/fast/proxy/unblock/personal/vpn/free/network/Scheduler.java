package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for a Google measurement internal that the copied measurement files name: the store of app info, by app id. */
public class Scheduler {
    final Map<String, AppInfo> apps = new HashMap<>();

    public AppInfo getAppInfo(String appId) {
        return apps.get(appId);
    }
}
