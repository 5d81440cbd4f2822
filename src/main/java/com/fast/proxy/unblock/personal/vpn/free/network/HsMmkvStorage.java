package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * All instances share one static MMKV store, and keys are kept apart only by the namespace prefix
 * from toKey.
 */
public class HsMmkvStorage extends SdkBootstrap {
    private String namespace;
    public static volatile MMKV sharedMmkv;
    /**
     * Read only when the shared store is first created, so changes after that have no effect.
     */
    private static int memorySize = 32768;

    private Context context;
    private static CopyOnWriteArrayList<Object> errorListeners = new CopyOnWriteArrayList<>();

    private HsMmkvStorage(Context context, String namespace) {
        this.context = context;
        this.namespace = namespace;
        // Double-checked locking on the volatile field creates the shared store once across
        // threads.
        if (sharedMmkv == null) {
            synchronized (HsMmkvStorage.class) {
                if (sharedMmkv == null) {
                    sharedMmkv = MMKV.mmkvWithAshmemID(context, "framework_hsmmkv_memory", memorySize, MMKV.MULTI_PROCESS_MODE, null);
                    if (sharedMmkv == null) {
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
        public boolean isSameValue(String key, Object value) {
            return value.equals(get(key));
        }
    }

    public void putValue(String str, Long value) {
        if (sharedMmkv.encode(toKey(str), (long) value)) {
            cache.put(toKey(str), value);
        } else {
            putObject(str, value);
        }
    }

    public String toKey(String str) {
        // For example, namespace "ads" and key "count" give "ads_framework_count".
        return namespace + "_framework_" + str;
    }

    public void putInt(String str, int i) {
        // A false result counts as a failed write and goes to putObject.
        if (!sharedMmkv.encode(toKey(str), i)) {
            putObject(str, Integer.valueOf(i));
        }
    }

    public void putObject(String str, Object obj) {
        // In debug builds a failed write throws instead of being passed on quietly.
        if (DebugFlags.isDebug()) {
            throw new RuntimeException("mmkv storage name:" + namespace + " set key" + str + " value" + obj + " failed. Please call HSMMKV.setMemorySize(int size) to set larger size");
        }
        for (Object listener : errorListeners) {
            new ErrorResult(1001, "mmkv storage name:" + namespace + " set key" + str + " value" + obj + " failed. Please call HSMMKV.setMemorySize(int size) to set larger size");
        }
    }

    public int getInt(String str) {
        return sharedMmkv.decodeInt(toKey(str));
    }

    public long getLong(String str, long j) {
        return sharedMmkv.decodeLong(toKey(str), j);
    }

    public void putBoolean(String str, boolean z) {
        if (!sharedMmkv.encode(toKey(str), z)) {
            putObject(str, Boolean.valueOf(z));
        }
    }

    public boolean getBoolean(String str, boolean z) {
        return sharedMmkv.decodeBool(toKey(str), z);
    }
}
