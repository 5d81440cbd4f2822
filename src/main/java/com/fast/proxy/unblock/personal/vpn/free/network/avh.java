package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * A field type of AdContainer that nothing sets or reads: an ad slot's click handler (a name the renamer left).
 */
public class avh {
}
