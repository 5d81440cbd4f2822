package com.fast.proxy.unblock.personal.vpn.free.network;

/** Stand-in for a Google measurement internal that the copied measurement files name: the wall clock. */
public class Clock {
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
