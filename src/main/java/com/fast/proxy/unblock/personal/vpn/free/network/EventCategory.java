package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * The kind of a value the analytics kit logs.
 */
enum EventCategory {
}
