package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for a Google measurement internal that the copied measurement files name: the last screen recorded under each key (null ends an exposure). */
public class ExposureTracker {
    final Map<String, ScreenInfo> screens = new HashMap<>();

    public void record(String key, ScreenInfo screen) {
        screens.put(key, screen);
    }
}
