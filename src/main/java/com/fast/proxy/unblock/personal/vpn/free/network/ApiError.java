/*
 * Error value holding a numeric code, a message and an optional map of extras, which toString
 * turns into text for logs.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.Map;

/**
 * 接口异常描述类
 *
 */
public final class ApiError {
    public int code;
    private String message;
    private Map<String, Object> extras;

    public ApiError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public final String toString() {
        StringBuilder buffer = new StringBuilder(String.format("ErrorCode:[%s] ErrorMessage:[%s]", code, message));

        // Extras are printed only when the map is set and non-empty, one line per entry. For
        // example, code 404 with extra "id"=7 gives the code line and then Key:[id]--->[7].
        if (extras != null && !extras.isEmpty()) {
            for (Map.Entry<String, Object> item : extras.entrySet()) {
                buffer.append("\nKey:[").append(item.getKey()).append("]--->[").append(item.getValue()).append("]");
            }
        }

        return buffer.toString();
    }
}
