/*
 * Pretty-prints JSON strings for logs, but only when Logger4.enabled is set; otherwise the text
 * passes through unchanged.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * 扩展功能：给Log打印格式化
 *
 */
public final class LogFormatter {

    public static String format(JsonObject dumpable) {
        if (dumpable == null) {
            return "null";
        }
        return format(dumpable.toString());
    }

    public static String format(String jsonStr) {

        if (!Logger4.enabled) {
            return jsonStr;
        }

        try {
            // Input that isn't valid JSON falls into the catch and is returned as given.
            jsonStr = new GsonBuilder().setPrettyPrinting().create().toJson(JsonParser.parseString(jsonStr));
        } catch (Exception e) {
            // do nothing
        }

        return jsonStr;
    }
}
