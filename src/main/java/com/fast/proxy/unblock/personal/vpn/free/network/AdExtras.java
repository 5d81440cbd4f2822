package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * Extras that a mediation network reads from an ad request (the ads SDK's network extras).
 */
public interface AdExtras {
}
