/*
 * Logging helpers for the "Ads" tag: isLoggable decides whether a level is on, and
 * appendCallerLine adds a stack frame's line number to a message.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.util.Log;

@KeepAnnotation
public class AdLogger {
    // Appends " @<line>" of the calling frame to the message.
    private static String appendCallerLine(String content) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // A shorter stack has no frame at index 3, so the message comes back unchanged.
        if (stackTrace.length < 4) {
            return content;
        }
        int lineNumber = stackTrace[3].getLineNumber();
        // The 13 extra chars cover " @" plus up to eleven chars of an int, such as -2147483648; a
        // null content becomes "null".
        StringBuilder stringBuilder = new StringBuilder(String.valueOf(content).length() + 13);
        stringBuilder.append(content);
        stringBuilder.append(" @");
        stringBuilder.append(lineNumber);
        return stringBuilder.toString();
    }

    public static void logError(String content, Throwable th) {
        if (isLoggable(5)) {
            if (th != null) {
                appendCallerLine(content);
            } else {
                appendCallerLine(content);
            }
        }
    }

    public static boolean isLoggable(int logLevel) {
        // Levels 5 and above (Log.WARN and up) always pass; lower ones, such as 2 for VERBOSE,
        // depend on the "Ads" tag setting.
        return logLevel >= 5 || Log.isLoggable("Ads", logLevel);
    }
}
