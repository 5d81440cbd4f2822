/*
 * Exposes session events through ContentProvider.call so activities can report their starts and
 * stops to the one CommonSessionManager. The provider serves no data; every data method returns
 * null or 0.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

/**
 * The <pkg>.acb_ads_common provider that ActivityStartProviderCall/$2 call: METHOD_ON_ACTIVITY_START and
 * METHOD_ON_ACTIVITY_STOP (extra EXTRA_IS_BACK_PRESSED) drive CommonSessionManager, which
 * broadcasts the net.acb.diverse.session.* actions.
 */
public final class CommonSessionProvider extends ContentProvider {

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if ("METHOD_ON_ACTIVITY_START".equals(method)) {
            // The task runs inline, so it has finished before call returns.
            new CommonSessionStartTask(CommonSessionManager.getInstance()).run();
        } else if ("METHOD_ON_ACTIVITY_STOP".equals(method)) {
            // Missing extras count as a stop without a back press.
            new CommonSessionStopTask(CommonSessionManager.getInstance(), extras != null && extras.getBoolean("EXTRA_IS_BACK_PRESSED")).run();
        }
        // A fresh empty Bundle is returned for every method, including unknown ones, which do
        // nothing.
        return new Bundle();
    }

    @Override
    public boolean onCreate() {
        // Returning true marks the provider as loaded; no setup is needed.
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
