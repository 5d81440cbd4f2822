package com.fast.proxy.unblock.personal.vpn.free.network;

/** Stand-in for a Google measurement internal that the copied measurement files name (Metadata); it has no members that they call. */
public class Metadata {
}
