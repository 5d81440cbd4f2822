/*
 * Declares one boolean query reporting whether an implementer is ready.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public interface ReadyCheck {

    boolean isReady();
}
