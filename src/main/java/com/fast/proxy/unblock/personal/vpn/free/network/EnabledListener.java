package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * Single-method listener switched by one boolean; it defines no getter.
 */
public interface EnabledListener {
    /**
     * Sets the enabled flag.
     *
     * @param enabled indicates whether the listener is enabled or not
     */
    void setEnabled(boolean enabled);
}
