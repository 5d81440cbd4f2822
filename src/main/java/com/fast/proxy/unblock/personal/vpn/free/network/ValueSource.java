package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * Supplies one double on demand; what the value means is up to the implementer.
 */
public interface ValueSource {
    double getValue();

    /** Takes the strategy's current best ad. */
    void setValue(AdConfig ad);
}
