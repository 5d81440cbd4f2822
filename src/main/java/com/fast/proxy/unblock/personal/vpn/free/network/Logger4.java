/*
 * Static wrapper over android.util.Log that drops every message until enable() is called. It has
 * two separate switches. The logging flag gates output here. The public enabled flag is read by
 * LogFormatter to decide on pretty-printing, and enable() does not change it.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.util.Log;

/**
 * Log打印
 */
public final class Logger4 {
    private static String tag = "AcbLog";
    private static String prefix = "";
    public static boolean enabled = false;
    private static boolean logging = false;


    /**
     * The untagged variants pass a null tag to Log.println.
     */
    public static void debug(String debugMsg) {
        println(Log.DEBUG, null, debugMsg);
    }

    public static void warn(String tag, String debugMsg) {
        println(Log.WARN, tag, debugMsg);
    }

    public static void error(String errorMsg) {
        println(Log.ERROR, null, errorMsg);
    }

    public static void errorWithTag(String tag, String errorMsg) {
        println(Log.ERROR, tag, errorMsg);
    }

    public static void debugWithTag(String tag, String msg) {
        println(Log.DEBUG, tag, msg);
    }

    public static void enable() {
        logging = true;
    }

    /**
     * Single gate for all print methods. The priority is one of the Log level constants.
     */
    private static void println(int priority, String tag, String msg) {
        if (logging) {
            Log.println(priority, tag, msg);
        }
    }

    public static void logCaller(String debugMsg) {
        if (logging) {
            try {
                // Index 1 of a fresh stack trace is the frame of the method that called logCaller,
                // which gives its file, method and line.
                StackTraceElement stackTraceElement = new Throwable().getStackTrace()[1];
                String fileName = stackTraceElement.getFileName();
                String methodName = stackTraceElement.getMethodName();
                int lineNumber = stackTraceElement.getLineNumber();
                // A message with several lines is formatted as a banner, with each line indented
                // by four spaces between two separator lines.
                String[] lines = debugMsg.split("\\n");
                if (lines.length == 1) {
                    String formatString = "%s[%s]%s[%s]";
                    String format = String.format(formatString, fileName, methodName, lineNumber,
                                                   debugMsg);
                } else if (lines.length > 1) {
                    String formatString = "%s[%s]%s[%s]";
                    String format = String.format(formatString, fileName, methodName, lineNumber,
                                                   "-----------------------------------------------------------------------------------------");
                    for (String line : lines) {
                        String format1 = String.format("    %s", line);
                    }
                    String formatString1 = "%s[%s]%s[%s]";
                    String format1 = String.format(formatString1, fileName, methodName, lineNumber,
                                                    "-----------------------------------------------------------------------------------------");
                }
            } catch (Exception e) {
                // If reading the stack trace or formatting fails, only the message is formatted,
                // with a "--" prefix.
                String format = String.format("--[%s]", debugMsg);
            }
        }
    }
}
