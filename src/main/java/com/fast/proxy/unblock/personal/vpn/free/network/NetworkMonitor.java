package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * The ads network monitor, one of the ServiceLocator singletons.
 */
public class NetworkMonitor {
}
