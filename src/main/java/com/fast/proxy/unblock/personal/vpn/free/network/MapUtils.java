package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.List;
import java.util.Map;

/**
 * 这个类用于解析 Config
 */
public final class MapUtils {


    /**
     * @param original 源 map
     * @param keys     需要返回值的 key
     * @return 返回 实际value 这里用于循环遍历之用
     */
    private static Object getNested(Map<String, ?> original, String... keys) {
        // Follows keys as a path through nested maps; ("ads","banner","id") reads
        // original["ads"]["banner"]["id"]. Returns null for a null or empty root, a missing step,
        // or a step whose value is not a Map.
        if (original == null || original.isEmpty()) {
            return null;
        }
        Map<String, ?> current = original;
        // With no keys the loop is skipped and the root map itself is returned.
        Object value = original;
        int cnt = 0;
        for (String key : keys) {
            value = current.get(key);
            cnt++;
            // The last key's value is returned as it is, null or any type, before the Map check.
            if (cnt == keys.length) {
                return value;
            }
            if (value == null) {
                return null;
            }
            if (!(value instanceof Map)) {
                return null;
            }
            //noinspection unchecked
            current = (Map<String, ?>) value;
        }
        return value;
    }

    /** The value at the path, of any type, or null. */
    public static Object getValue(Map<String, ?> data, String[] keys) {
        return getNested(data, keys);
    }

    /**
     * Deep merge of src into dst, src winning: maps under one key are merged, any other value of
     * src replaces dst's. A null src leaves dst as it is.
     */
    @SuppressWarnings("unchecked")
    public static void mergeMaps(Map<String, Object> dst, Map<String, ?> src) {
        if (dst == null || src == null) {
            return;
        }
        for (Map.Entry<String, ?> entry : src.entrySet()) {
            Object old = dst.get(entry.getKey());
            if (old instanceof Map && entry.getValue() instanceof Map) {
                mergeMaps((Map<String, Object>) old, (Map<String, ?>) entry.getValue());
            } else {
                dst.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * @param data 数据
     * @return 返回配置文件中的字段
     * 获取 配置字段的 list
     */
    public static <T> List<T> getList(
            Map<String, ?> data
            , String... keys
    ) {
        Object value = getNested(data, keys);  //获取几个字段后面的
        // A value of any other type gives null, the same as a missing one.
        if (value != null && value instanceof List) {
            //noinspection unchecked
            return (List) value;
        }
        return null;
    }

    /**
     * @param data 当前整个配置文
     * @param keys 关键字段
     * @return 返回配置文件中具有该字段的 Map<String, ?>
     * 获取 配置字段的 map
     */
    public static Map<String, ?> getMap(
            Map<String, ?> data
            , String... keys
    ) {
        Object value = getNested(data, keys);
        if (value != null && value instanceof Map) {
            //noinspection unchecked
            return (Map) value;
        }
        return null;
    }


    /**
     * @param data         数据
     * @param defaultValue 默认值
     * @param keys         key
     * @return 返回这个字段的值
     * 获取 配置字段的 float
     */
    public static float getFloat(
            Map<String, ?> data
            , float defaultValue
            , String... keys
    ) {
        try {
            Object value = getNested(data, keys);
            if (value != null) {
                // Float, Integer, Double and numeric strings convert, e.g. " 2.5 " gives 2.5f.
                // Long and other types fall back to the default.
                if (value instanceof Float) {
                    return (float) value;
                } else if (value instanceof Integer) {
                    return ((Integer) value).floatValue();
                } else if (value instanceof Double) {
                    return ((Double) value).floatValue();
                } else if (value instanceof String) {
                    try {
                        return Float.parseFloat(((String) value).trim());
                    } catch (NumberFormatException e) {
                        try {
                            CrashReporter.getInstance().logException(e);
                        } catch (Throwable e1) {
                        }
                    }
                }
            }
            return defaultValue;
        } catch (RuntimeException e) {
            try {
                CrashReporter.getInstance().logException(e);
            } catch (Throwable e1) {
            }
        }
        return defaultValue;
    }

    /**
     * @param data         数据
     * @param defaultValue 默认值
     * @param keys         key
     * @return 返回这个字段的值
     * 获取 配置字段的 int
     */
    public static int getInt(
            Map<String, ?> data
            , int defaultValue
            , String... keys
    ) {
        try {
            Object value = getNested(data, keys);
            if (value != null) {
                if (value instanceof Integer) {
                    return (int) value;
                } else if (value instanceof Double) {
                    // Fractions truncate toward zero: 3.9 gives 3 and -3.9 gives -3. Strings must
                    // be whole numbers, so "3.5" gives the default.
                    return ((Double) value).intValue();
                } else if (value instanceof Float) {
                    return ((Float) value).intValue();
                } else if (value instanceof String) {
                    try {
                        return Integer.parseInt(((String) value).trim());
                    } catch (NumberFormatException e) {
                        try {
                            CrashReporter.getInstance().logException(e);
                        } catch (Throwable e1) {
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            try {
                CrashReporter.getInstance().logException(e);
            } catch (Throwable e1) {
            }
        }
        return defaultValue;
    }

    /**
     * @param data         整个配置
     * @param defaultValue 默认值
     * @param keys         键值字符串
     * @return 返回这个字段的值
     * 获取这个字段的值并进行默认填充
     */
    public static String getStringOrDefault(Map<String, ?> data, String defaultValue, String... keys) {
        String value = getString(data, keys);
        // An empty string is returned as is; only null falls back to the default.
        return value != null ? value : defaultValue;
    }

    /**
     * @param data 整个配置
     * @param keys 键值字符串
     * @return 返回这个字段的值
     * 获取 配置字段 这个 直到最后一个
     */
    public static String getString(Map<String, ?> data, String... keys) {
        Object value = getNested(data, keys);
        if (value != null) {
            if (value instanceof String) {
                return (String) value;
            } else if (value instanceof Integer || value instanceof Double || value instanceof Float) {
                return String.valueOf(value);
            }
        }
        return null;
    }

    /**
     * @param data         整个配置
     * @param defaultValue 默认值
     * @param keys         key值
     * @return 返回这个字段的值
     * 获取 配置字段这个 boolean 值
     */
    public static boolean getBoolean(Map<String, ?> data, boolean defaultValue, String... keys) {
        try {
            Object value = getNested(data, keys);
            if (value != null) {
                // Only real Boolean values count; the string "true" gives the default.
                if (value instanceof Boolean) {
                    return (boolean) value;
                }
            }
        } catch (RuntimeException e) {
            try {
                CrashReporter.getInstance().logException(e);
            } catch (Throwable e1) {
            }
        }
        return defaultValue;
    }
}
