package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * A field type of AdContainer that nothing sets or reads: an ad slot's visible region.
 */
public class VisibilityRegion {
}
