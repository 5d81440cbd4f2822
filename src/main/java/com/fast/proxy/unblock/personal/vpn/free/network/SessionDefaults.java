/*
 * One shared empty map that rejects writes, so a report must copy it before adding attributes.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.Collections;
import java.util.Map;

/**
 * The attributes every crash report starts with: none.
 */
final class SessionDefaults {
    static final Map<String, String> ATTRIBUTES = Collections.emptyMap();
}
