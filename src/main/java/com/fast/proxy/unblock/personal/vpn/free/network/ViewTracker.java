package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * A field type of AdContainer that nothing sets or reads: tracks an ad slot's views.
 */
public class ViewTracker {
}
