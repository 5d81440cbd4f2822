package com.fast.proxy.unblock.personal.vpn.free.network;

/** Stand-in for a Google Play services / Firebase instance-id internal that the copied token files name: told when the instance id's data is reset. */
public interface ResetListener {
    void onComplete(ResetEvent event);
}
