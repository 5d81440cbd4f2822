package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * A field type of AdContainer that nothing sets or reads: the renderer state of an ad slot.
 */
public class RendererState {
}
