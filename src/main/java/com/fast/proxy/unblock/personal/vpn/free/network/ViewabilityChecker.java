package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * A field type of AdContainer that nothing sets or reads: checks an ad slot's viewability.
 */
public class ViewabilityChecker {
}
