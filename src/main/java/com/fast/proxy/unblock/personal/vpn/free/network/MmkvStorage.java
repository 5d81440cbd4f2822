/*
 * Wraps one named MMKV instance, opened in mode 1 or 2 (single- or multi-process), with typed
 * getters and setters. It also lets other components watch keys through MMKV's content provider.
 * registerObserver and notifyChange2 build the same URI, the content URI followed by
 * /file/name/key, so an observer registered for a store and key is told when notifyChange2 is
 * called for that key. Puts do not notify on their own; a caller must call notifyChange2 after
 * writing. migrateSharedPreferences copies SharedPreferences files into multi-process stores.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;

import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVContentProvider;

import java.util.Map;
import java.util.Set;

public final class MmkvStorage extends SdkBootstrap {
    private String name;
    private Context context;

    private static String getFileUriBase(Context context) {
        // Example: store "settings" and key "mode" give the content URI plus /file/settings/mode,
        // for both the observer and the notify.
        return MMKVContentProvider.contentUri(context) + "/file";
    }

    public static MmkvStorage openSingleProcess(Context context, String name) {
        return new MmkvStorage(context, name, 1);
    }

    public static MmkvStorage openMultiProcess(Context context, String name) {
        return new MmkvStorage(context, name, 2);
    }

    public static void registerObserver(Context context, ContentObserver contentObserver, String name, String key) {
        Uri uri = Uri.parse(getFileUriBase(context) + "/" + name + "/" + key);
        // notifyForDescendants is false, so only changes to this exact key's URI reach the
        // observer.
        context.getContentResolver().registerContentObserver(uri, false, contentObserver);
    }

    public static void unregisterObserver(Context context, ContentObserver contentObserver) {
        context.getContentResolver().unregisterContentObserver(contentObserver);
    }

    private MmkvStorage(Context context, String storeName, int processMode) {
        this.context = context;
        this.name = storeName;
        // Mode 1 is MMKV's single-process mode and mode 2 its multi-process mode; the ID is also
        // the name used in observer URIs.
        this.mmkv = MMKV.mmkvWithID(storeName, processMode);
    }

    public MMKV mmkv;

    public void putInt(String storageKey, int newValue) {
        mmkv.encode(storageKey, newValue);
    }

    public int getInt(String storageKey) {
        // An absent key reads as 0.
        return mmkv.decodeInt(storageKey);
    }

    public void putLong(String storageKey, long newValue) {
        mmkv.encode(storageKey, newValue);
    }

    public long getLong(String storageKey, long defaultValue) {
        return mmkv.decodeLong(storageKey, defaultValue);
    }

    public void putBoolean(String storageKey, boolean newValue) {
        mmkv.encode(storageKey, newValue);
    }

    public boolean getBoolean(String storageKey, boolean defaultValue) {
        return mmkv.decodeBool(storageKey, defaultValue);
    }

    public float getFloat(String storageKey) {
        MMKV mMKV = mmkv;
        // An absent key gives the 0.0f default.
        return mMKV.decodeFloat(mMKV.nativeHandle, storageKey, 0.0f);
    }

    /**
     * defaultValue is returned when the key is absent.
     */
    public String getString(String storageKey, String defaultValue) {
        MMKV mMKV = mmkv;
        return mMKV.decodeString(mMKV.nativeHandle, storageKey, defaultValue);
    }

    public void putString(String storageKey, String newValue) {
        MMKV mMKV = mmkv;
        mMKV.encodeString(mMKV.nativeHandle, storageKey, newValue);
    }

    public boolean contains(String storageKey) {
        return mmkv.contains(storageKey);
    }

    // Copies every entry of the named SharedPreferences files into multi-process MMKV stores of the same names
    public static void migrateSharedPreferences(Context context, String... prefsNames) {
        for (String prefsName : prefsNames) {
            // Mode 2 so the copied store can be read from other processes; existing MMKV values
            // under the same keys are overwritten.
            MMKV mmkv = MMKV.mmkvWithID(prefsName, 2);

            Map<String, ?> all = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getAll();
            // An empty preferences file leaves the opened MMKV store untouched.
            if (all != null && all.size() > 0) {
                for (Map.Entry<String, ?> prefEntry : all.entrySet()) {
                    String key = prefEntry.getKey();
                    Object value = prefEntry.getValue();
                    // Entries with a null key or value are skipped.
                    if (!(key == null || value == null)) {
                        if (value instanceof Boolean) {
                            MMKV mMKV = mmkv;
                            mMKV.encodeBool(mMKV.nativeHandle, key, (boolean) ((Boolean) value));
                        } else if (value instanceof Integer) {
                            MMKV mMKV2 = mmkv;
                            mMKV2.encodeInt(mMKV2.nativeHandle, key, (int) ((Integer) value));
                        } else if (value instanceof Long) {
                            MMKV mMKV3 = mmkv;
                            mMKV3.encodeLong(mMKV3.nativeHandle, key, (long) ((Long) value));
                        } else if (value instanceof Float) {
                            MMKV mMKV4 = mmkv;
                            mMKV4.encodeFloat(mMKV4.nativeHandle, key, (float) ((Float) value));
                        } else if (value instanceof Double) {
                            MMKV mMKV5 = mmkv;
                            mMKV5.encodeDouble(mMKV5.nativeHandle, key, (double) ((Double) value).doubleValue());
                        } else if (value instanceof String) {
                            MMKV mMKV6 = mmkv;
                            mMKV6.encodeString(mMKV6.nativeHandle, key, (String) value);
                        } else if (value instanceof Set) {
                            // SharedPreferences sets come from putStringSet, so the unchecked cast
                            // to Set<String> holds for them.
                            mmkv.encode(key, (Set<String>) (Set) value);
                        } else {
                            // Any other type is skipped and not copied.
                            new StringBuilder("unknown type: ").append(value.getClass());
                        }
                    }
                }
                int size = all.size();
            }
        }
    }


    public void notifyChange2(String storageKey) {
        Uri uri = Uri.parse(getFileUriBase(context) + "/" + name + "/" + storageKey);
        // A null observer argument sends the change to every observer registered on this URI.
        context.getContentResolver().notifyChange(uri, null);
    }
}
