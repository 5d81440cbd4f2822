package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * Final, with no members beyond the implicit constructor.
 * Declares no members, so instances carry no state.
 */
public final class EmptyHolder {
}
