/*
 * Declares an empty class marked with KeepAnnotation, holding no members.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

@KeepAnnotation
public final class Placeholder {
}
