package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * The ads locale provider, one of the ServiceLocator singletons.
 */
public class LocaleProvider {
}
