package com.fast.proxy.unblock.personal.vpn.free.network;

/** Stand-in for a Google Play services / Firebase instance-id internal that the copied token files name: told when a Task completes. */
public interface OnCompleteListener {
    void onComplete(Task task);
}
