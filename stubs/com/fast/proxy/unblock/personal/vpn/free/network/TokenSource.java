package com.fast.proxy.unblock.personal.vpn.free.network;

/** Stand-in for a Google Play services / Firebase instance-id internal that the copied token files name: an instance-id token result. */
public interface TokenSource {
    String getToken();
}
