package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;

import com.tencent.mmkv.MMKV;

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
                    sharedMmkv = MMKV.q(context, "framework_hsmmkv_memory", memorySize);
                    if (sharedMmkv == null) {
                        sharedMmkv = MMKV.q("framework_hsmmkv_memory", memorySize, 1, null);
                    }
                }
            }
        }
    }

    public static HsMmkvStorage open(Context context, String namespace) {
        return new HsMmkvStorage(context, namespace);
    }

    public String toKey(String str) {
        // For example, namespace "ads" and key "count" give "ads_framework_count".
        return namespace + "_framework_" + str;
    }

    public void putInt(String str, int i) {
        // A false result counts as a failed write and goes to putObject.
        if (!sharedMmkv.d(toKey(str), i)) {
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
        return sharedMmkv.q(toKey(str));
    }

    public long getLong(String str, long j) {
        return sharedMmkv.d(toKey(str), j);
    }

    public void putBoolean(String str, boolean z) {
        if (!sharedMmkv.q(toKey(str), z)) {
            putObject(str, Boolean.valueOf(z));
        }
    }

    public boolean getBoolean(String str, boolean z) {
        return sharedMmkv.d(toKey(str), z);
    }
}
