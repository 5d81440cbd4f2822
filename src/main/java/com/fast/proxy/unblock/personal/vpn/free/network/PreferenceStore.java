package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * The ads preference store, one of the ServiceLocator singletons.
 */
public class PreferenceStore {
}
