/*
 * Final class with no declared members, so instances carry no state.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public final class StaticHolder {
}
