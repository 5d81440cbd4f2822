package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Tencent MMKV, whose native code runs only on Android. Each store id is a real file
 * under filesDir/mmkv (the values, serialized, rewritten on each write); an ashmem store is kept in
 * memory for the process. One instance per store, so every open of an id sees the same values.
 * The native-style calls that take nativeHandle act on the instance they are called on.
 */
public class MMKV {
    public static final int MULTI_PROCESS_MODE = 2;

    private static String rootDir;
    private static final Map<String, MMKV> stores = new HashMap<>();
    private static long nextHandle = 1;

    public long nativeHandle;
    private final File file;
    private final HashMap<String, Object> values;

    public static String initialize(Context context) {
        rootDir = context.getFilesDir().getAbsolutePath() + "/mmkv";
        new File(rootDir).mkdirs();
        return rootDir;
    }

    public static MMKV mmkvWithID(String mmapID, int mode) {
        return mmkvWithID(mmapID, mode, null);
    }

    /**
     * mode and cryptKey are ignored: values are written unencrypted, and with MULTI_PROCESS_MODE a
     * process reads the file only once, so it never sees another process's writes, which real MMKV
     * shares through its file locks.
     */
    public static MMKV mmkvWithID(String mmapID, int mode, String cryptKey) {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return open(new File(rootDir, mmapID), rootDir + "/" + mmapID);
    }

    /**
     * A store in shared memory: it lives as long as the process.
     */
    public static MMKV mmkvWithAshmemID(Context context, String mmapID, int size, int mode, String cryptKey) {
        return open(null, "ashmem:" + mmapID);
    }

    private static synchronized MMKV open(File file, String key) {
        MMKV mmkv = stores.get(key);
        if (mmkv == null) {
            mmkv = new MMKV(file);
            stores.put(key, mmkv);
        }
        return mmkv;
    }

    @SuppressWarnings("unchecked")
    private MMKV(File file) {
        this.file = file;
        this.nativeHandle = nextHandle++;
        HashMap<String, Object> read = new HashMap<>();
        if (file != null && file.length() > 0) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                read = (HashMap<String, Object>) in.readObject();
            } catch (Exception e) {
                // A damaged file reads as an empty store, as a failed CRC check does in MMKV.
            }
        }
        this.values = read;
    }

    private synchronized boolean put(String key, Object value) {
        values.put(key, value);
        if (file == null) {
            return true;
        }
        file.getParentFile().mkdirs();
        // Rewrites the whole map with Java serialization, so the file is not in MMKV's format,
        // whereas real MMKV appends each write to a memory-mapped file.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(values);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns the default when the stored value has another type; real MMKV keeps no type and
     * decodes the stored bytes as the asked type.
     */
    private synchronized <T> T get(String key, Class<T> type, T defaultValue) {
        Object value = values.get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    public boolean encode(String key, int value) {
        return put(key, value);
    }

    public boolean encode(String key, long value) {
        return put(key, value);
    }

    public boolean encode(String key, boolean value) {
        return put(key, value);
    }

    public boolean encode(String key, Set<String> value) {
        return put(key, new HashSet<>(value));
    }

    public int decodeInt(String key) {
        return get(key, Integer.class, 0);
    }

    public long decodeLong(String key, long defaultValue) {
        return get(key, Long.class, defaultValue);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return get(key, Boolean.class, defaultValue);
    }

    public synchronized boolean contains(String key) {
        return values.containsKey(key);
    }

    public float decodeFloat(long handle, String key, float defaultValue) {
        return get(key, Float.class, defaultValue);
    }

    public String decodeString(long handle, String key, String defaultValue) {
        return get(key, String.class, defaultValue);
    }

    public boolean encodeString(long handle, String key, String value) {
        return put(key, value);
    }

    public boolean encodeBool(long handle, String key, boolean value) {
        return put(key, value);
    }

    public boolean encodeInt(long handle, String key, int value) {
        return put(key, value);
    }

    public boolean encodeLong(long handle, String key, long value) {
        return put(key, value);
    }

    public boolean encodeFloat(long handle, String key, float value) {
        return put(key, value);
    }

    public boolean encodeDouble(long handle, String key, double value) {
        return put(key, value);
    }
}
