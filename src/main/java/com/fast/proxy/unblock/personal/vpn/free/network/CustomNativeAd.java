package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * A custom-format native ad, as a mediation adapter reports it.
 */
public interface CustomNativeAd {
}
