/*
 * Marker interface; SessionActivityCallbacks ignores starts and stops of activities that implement
 * it.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public interface SessionExcludedActivity {
}
