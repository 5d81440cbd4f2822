package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * A field type of AdContainer that nothing sets or reads: one script binding of an ad slot.
 */
public class ScriptBinding {
}
