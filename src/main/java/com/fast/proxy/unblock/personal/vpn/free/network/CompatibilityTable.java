package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * The ads compatibility table, one of the ServiceLocator singletons.
 */
public class CompatibilityTable {
}
