/*
 * Callers must check getVersion's result for null before they use the string.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * Gives a version string, or null when it has none.
 */
interface VersionProvider {
    String getVersion();
}
