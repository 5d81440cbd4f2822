package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * The name under which some callers reach Http's method enum.
 */
public interface HttpConstants2 extends Http {
}
