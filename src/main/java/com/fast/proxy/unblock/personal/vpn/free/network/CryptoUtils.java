package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * The ads crypto helpers, one of the ServiceLocator singletons.
 */
public class CryptoUtils {
}
