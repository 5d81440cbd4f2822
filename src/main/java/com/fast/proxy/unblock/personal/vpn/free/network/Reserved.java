/*
 * Declares an empty final class with no fields or methods.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public final class Reserved {
}
