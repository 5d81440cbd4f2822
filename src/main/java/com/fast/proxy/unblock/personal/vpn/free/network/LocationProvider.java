package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * The ads location provider, one of the ServiceLocator singletons.
 */
public class LocationProvider {
}
