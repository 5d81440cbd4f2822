/*
 * Turns JSON object text into nested HashMap and ArrayList values. parseMap parses the text and
 * hands it to toMap, and toMap and toList call each other for every nested object or array. Other
 * values keep their org.json types, JSONObject.NULL included. Errors are logged and yield null;
 * because each level catches its own errors, a failing nested array ends up as a null entry in its
 * parent map.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 这里用于将 JSON 转换为 Map 和 List
 */

public final class JsonConverter {
    private static List<Object> toList(JSONArray array) {
        try {
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                Object value = array.get(i);
                if (value instanceof JSONObject) {
                    // Example: [1,{"b":true}] becomes a list holding 1 and a map {b=true}.
                    list.add(toMap((JSONObject) value));
                } else if (value instanceof JSONArray) {
                    list.add(toList((JSONArray) value));
                } else {
                    list.add(value);
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                CrashReporter.getInstance().logException(e);
            } catch (Throwable e1) {
            }
            return null;
        }
    }

    /**
     * @param rawJsonString    原始的 JSon 字符串
     * @return 返回的Map字段
     * 将原始 String 字符串 解析为 Map
     */
    public static Map<String, Object> parseMap(String rawJsonString) {
        // Null or empty input returns null without logging.
        if (TextUtils.isEmpty(rawJsonString)) {
            return null;
        }
        try {
            // Invalid text, or text whose top level is not an object such as "[1]", throws
            // JSONException here, so the method returns null.
            JSONObject jsonObject = new JSONObject(rawJsonString);
            return toMap(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                CrashReporter.getInstance().logException(e);
            } catch (Throwable e1) {
            }
        }
        return null;
    }

    private static Map<String, Object> toMap(JSONObject object) {


        try {
            //noinspection unchecked
            Iterator<String> keysItr = object.keys();
            Map<String, Object> map = new HashMap<String, Object>();
            while (keysItr.hasNext()) {
                String key = keysItr.next();
                // get cannot miss here because the key came from keys().
                Object value = object.get(key);
                if (value instanceof JSONObject) {
                    value = toMap((JSONObject) value);
                    map.put(key, value);
                } else if (value instanceof JSONArray) {
                    value = toList((JSONArray) value);
                    map.put(key, value);
                } else {
                    map.put(key, value);
                }
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                CrashReporter.getInstance().logException(e);
            } catch (Throwable e1) {
            }
        }
        return null;
    }

}
