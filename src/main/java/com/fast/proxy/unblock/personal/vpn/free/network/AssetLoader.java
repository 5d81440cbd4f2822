package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * A field type of AdContainer that nothing sets or reads: loads an ad slot's assets.
 */
public class AssetLoader {
}
