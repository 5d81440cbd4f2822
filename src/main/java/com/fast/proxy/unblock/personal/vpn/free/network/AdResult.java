package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * A parsed ad, the result type of the JSON parsers.
 */
public interface AdResult {
}
