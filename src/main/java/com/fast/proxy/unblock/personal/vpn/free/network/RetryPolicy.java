/*
 * Marker interface with no methods, implemented by DefaultRetryPolicy.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public interface RetryPolicy {
}
