/*
 * Carries request or callback data as a Bundle plus a free-form map; both are created empty and,
 * being final, are never replaced.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 请求/回调数据
 */
public final class RequestData {

    public final void putString(String key, String value) {
        this.bundle.putString(key, value);
    }

    public final Bundle bundle;
    public final Map<String, Object> extras;

    
    public RequestData() {
        this.bundle = new Bundle();
        this.extras = new HashMap<>();
    }
}
