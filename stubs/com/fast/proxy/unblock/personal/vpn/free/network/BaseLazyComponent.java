package com.fast.proxy.unblock.personal.vpn.free.network;

/** Stand-in for a Google measurement internal that the copied measurement files name: a component of the measurement core (its host). */
public abstract class BaseLazyComponent {
    protected final ConfigSource host;

    BaseLazyComponent(ConfigSource host) {
        this.host = host;
    }
}
