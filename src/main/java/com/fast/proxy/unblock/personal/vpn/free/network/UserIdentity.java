package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * The ads user identity, one of the ServiceLocator singletons.
 */
public class UserIdentity {
}
