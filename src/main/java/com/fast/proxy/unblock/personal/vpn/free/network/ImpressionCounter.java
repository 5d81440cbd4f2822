package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * A field type of AdContainer that nothing sets or reads: counts an ad slot's impressions.
 */
public class ImpressionCounter {
}
