/*
 * Declares an empty final class with no members and no behaviour.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public final class RetentionTracker {
}
