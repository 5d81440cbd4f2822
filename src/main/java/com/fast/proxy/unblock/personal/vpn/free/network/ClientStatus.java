package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * The ads client status, one of the ServiceLocator singletons.
 */
public class ClientStatus {
}
