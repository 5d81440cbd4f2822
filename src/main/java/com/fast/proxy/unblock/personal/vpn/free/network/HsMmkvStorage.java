/*
 * Namespaced key-value storage over a single MMKV instance shared by every HsMmkvStorage. The
 * first construction creates it as a multi-process, ashmem-backed store of memorySize bytes, or as
 * a file-backed store if that returns null. Each key is prefixed with the namespace, so several
 * namespaces can share the store without collisions. A put whose encode returns false goes to
 * putObject, which throws in debug builds. putValue also records successfully written longs in the
 * static cache.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class HsMmkvStorage extends SdkBootstrap {
    private String namespace;
    /**
     * Created once under the class lock with double-checked locking; volatile so that other
     * threads see the fully created instance.
     */
    public static volatile MMKV sharedMmkv;
    /**
     * Size in bytes of the ashmem region; the putObject message tells callers to raise it when a
     * write fails.
     */
    private static int memorySize = 32768;

    private Context context;
    private static CopyOnWriteArrayList<Object> errorListeners = new CopyOnWriteArrayList<>();

    private HsMmkvStorage(Context context, String namespace) {
        this.context = context;
        this.namespace = namespace;
        if (sharedMmkv == null) {
            synchronized (HsMmkvStorage.class) {
                if (sharedMmkv == null) {
                    sharedMmkv = MMKV.mmkvWithAshmemID(context, "framework_hsmmkv_memory", memorySize, MMKV.MULTI_PROCESS_MODE, null);
                    if (sharedMmkv == null) {
                        // Fallback: a file-backed store under the same ID in mode 1, MMKV's
                        // single-process mode.
                        sharedMmkv = MMKV.mmkvWithID("framework_hsmmkv_memory", 1, null);
                    }
                }
            }
        }
    }

    public static HsMmkvStorage open(Context context, String namespace) {
        return new HsMmkvStorage(context, namespace);
    }

    /**
     * The values last written through putValue, by full key, so an unchanged value is not written
     * again.
     */
    public static final ValueCache cache = new ValueCache();

    public static final class ValueCache extends ConcurrentHashMap<String, Object> {
        /**
         * value must not be null, because value.equals would throw NullPointerException.
         */
        public boolean isSameValue(String key, Object value) {
            return value.equals(get(key));
        }
    }

    public void putValue(String keyName, Long value) {
        // The (long) cast unboxes, so a null Long throws NullPointerException before anything is
        // written.
        if (sharedMmkv.encode(toKey(keyName), (long) value)) {
            cache.put(toKey(keyName), value);
        } else {
            putObject(keyName, value);
        }
    }

    public String toKey(String keyName) {
        // Example: namespace "vpn" and key "count" give "vpn_framework_count".
        return namespace + "_framework_" + keyName;
    }

    public void putInt(String keyName, int intValue) {
        if (!sharedMmkv.encode(toKey(keyName), intValue)) {
            putObject(keyName, Integer.valueOf(intValue));
        }
    }

    public void putObject(String keyName, Object failedValue) {
        // In debug builds a failed write stops the app, with the failing key and value in the
        // message.
        if (DebugFlags.isDebug()) {
            throw new RuntimeException("mmkv storage name:" + namespace + " set key" + keyName + " value" + failedValue + " failed. Please call HSMMKV.setMemorySize(int size) to set larger size");
        }
        for (Object listener : errorListeners) {
            new ErrorResult(1001, "mmkv storage name:" + namespace + " set key" + keyName + " value" + failedValue + " failed. Please call HSMMKV.setMemorySize(int size) to set larger size");
        }
    }

    public int getInt(String keyName) {
        // With no default given, an absent key reads as MMKV's default of 0.
        return sharedMmkv.decodeInt(toKey(keyName));
    }

    public long getLong(String keyName, long defaultValue) {
        return sharedMmkv.decodeLong(toKey(keyName), defaultValue);
    }

    public void putBoolean(String keyName, boolean boolValue) {
        if (!sharedMmkv.encode(toKey(keyName), boolValue)) {
            putObject(keyName, Boolean.valueOf(boolValue));
        }
    }

    public boolean getBoolean(String keyName, boolean defaultValue) {
        return sharedMmkv.decodeBool(toKey(keyName), defaultValue);
    }
}
