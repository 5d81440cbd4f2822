package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * The ads settings, one of the ServiceLocator singletons.
 */
public class AdSettings {
}
