package com.fast.proxy.unblock.personal.vpn.free.network;

/** Stand-in for a Google measurement internal that the copied measurement files name: the screen an exposure was logged on. */
public class ScreenInfo {
    final String name;
    final String adUnitId;
    final long timestamp;

    public ScreenInfo(String name, String adUnitId, long timestamp) {
        this.name = name;
        this.adUnitId = adUnitId;
        this.timestamp = timestamp;
    }
}
