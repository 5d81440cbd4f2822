package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.List;
import java.util.Map;

/** Stand-in for a Google measurement internal that the copied measurement files name: the end of an upload request. */
public interface ResponseCallback {
    void onComplete(String appId, int resultCode, Throwable error, byte[] body, Map<String, List<String>> headers);
}
