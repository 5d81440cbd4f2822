package net.vallara.autopilot.core;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

/**
 * Stand-in for the maker's Autopilot SDK provider that AppInitApplication calls with the consent
 * state and the user id. The SDK is outside code that no registry serves; this provider answers
 * CALL_SET_GDPR and CALL_SET_CUSTOMER_USERID by keeping the values.
 */
public class AutopilotProvider extends ContentProvider {
    private Boolean gdprGranted;
    private String customerUserId;

    public static Uri createContentUri(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".autopilot");
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if ("CALL_SET_GDPR".equals(method)) {
            gdprGranted = extras.getBoolean("EXTRA_KEY_GDPR_STATE_VALUE");
        } else if ("CALL_SET_CUSTOMER_USERID".equals(method)) {
            customerUserId = extras.getString("EXTRA_KEY_CUSTOMER_USERID_VALUE");
        }
        return new Bundle();
    }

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
