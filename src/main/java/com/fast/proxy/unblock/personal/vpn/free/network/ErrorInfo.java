/*
 * Error value with a code, a message and an optional extras map, all printed by toString.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ErrorInfo {

    public int errorCode;

    public String errorMessage;

    private Map<String, Object> extras;

	public ErrorInfo(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public ErrorInfo(String errorMessage, Map<String,Object> extras) {
		this.errorCode = 90;
		this.errorMessage = errorMessage;
		this.extras = extras;
	}

	public final Map<String, Object> getExtras() {
        // Created on demand so callers can add entries; toString skips a null or empty map.
        if (extras == null) {
            extras = new HashMap<String, Object>();
        }
        return extras;
    }

    @Override
    public final String toString() {
        // For code 3, message x and extras {k=null} this yields "ErrorCode:[3] ErrorMessage:[x]
        // Key:[k]--->[null]", with the map's iteration order setting the order of keys.
        StringBuilder builder = new StringBuilder(String.format("ErrorCode:[%s] ErrorMessage:[%s]", errorCode, errorMessage));
        if (extras != null && !extras.isEmpty()) {
            Set<Map.Entry<String, Object>> entries = extras.entrySet();
            for (Map.Entry<String, Object> entry : entries) {
                builder.append("  Key:[").append(entry.getKey()).append("]--->[").append(entry.getValue() == null ? "null" : entry.getValue()).append("]");
            }
        }
        return builder.toString();
    }
}
