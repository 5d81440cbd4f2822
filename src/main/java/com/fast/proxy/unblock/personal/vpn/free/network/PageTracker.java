package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * A field type of AdContainer that nothing sets or reads: tracks the page an ad slot shows.
 */
public class PageTracker {
}
