package com.tencent.mmkv;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Stand-in for MMKV's content provider (see MMKV). Declared in the manifest, it gives the authority
 * of the content URIs under which the app notifies store changes; it serves no data.
 */
public class MMKVContentProvider extends ContentProvider {

    /**
     * content://<the provider's authority>, or null when the manifest does not declare it.
     */
    public static Uri contentUri(Context context) {
        try {
            String authority = context.getPackageManager()
                    .getProviderInfo(new ComponentName(context, MMKVContentProvider.class), 0).authority;
            return Uri.parse("content://" + authority);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * There is no call() override here, though the real MMKVContentProvider answers call() to hand
     * an ashmem store to another process, so here ashmem stores stay in their own process.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
