package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * A field type of AdContainer that nothing sets or reads: one asset of an ad slot.
 */
public class AdAsset {
}
