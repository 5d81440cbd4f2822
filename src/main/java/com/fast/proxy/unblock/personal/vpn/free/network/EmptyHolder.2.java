package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * Declares no members, so instances carry no state.
 */
public final class EmptyHolder {
}
