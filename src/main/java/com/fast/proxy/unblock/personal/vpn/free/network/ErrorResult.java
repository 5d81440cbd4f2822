/*
 * Holds an error code and message and formats them, plus any extras entries, as one string.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.Map;

/**
 错误信息
 */
public final class ErrorResult {
    public String errorMessage;
    private Map<String, Object> extras;
    public int errorCode;

    public final String toString() {
        // Example: code 1001 with message "x" gives ErrorCode:[1001] ErrorMessage:[x].
        StringBuilder sb = new StringBuilder(String.format("ErrorCode:[%s] ErrorMessage:[%s]", new Object[]{Integer.valueOf(this.errorCode), this.errorMessage}));
        if (this.extras != null && !this.extras.isEmpty()) {
            for (Map.Entry<String, Object> extra : this.extras.entrySet()) {
                // Each entry adds its own line, formatted like Key:[k]--->[v].
                sb.append("\nKey:[").append(extra.getKey()).append("]--->[").append(extra.getValue()).append("]");
            }
        }
        return sb.toString();
    }

    public ErrorResult(int resultCode, String resultMessage) {
        this.errorCode = resultCode;
        this.errorMessage = resultMessage;
    }
}
