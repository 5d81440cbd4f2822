/*
 * Only call does any work. For METHOD_WRITE_IAB_GDPR_PREFERENCE with non-null extras it writes two
 * keys into the default shared preferences, and every call returns an empty Bundle. query, insert,
 * update, delete and getType return null or 0. q builds the content URI clients use to reach the
 * provider.
 */
package net.vallara;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * The ad SDK's provider: METHOD_WRITE_IAB_GDPR_PREFERENCE stores the GDPR state in the IAB
 * consent preferences that the ad networks read.
 */
public final class AcbAdsProvider extends ContentProvider {
    public static Uri q(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".acb_ads");
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if ("METHOD_WRITE_IAB_GDPR_PREFERENCE".equals(method) && extras != null) {
            // Missing booleans read as false, so an empty extras bundle stores SubjectToGDPR "0"
            // and ConsentGranted false; apply writes to disk asynchronously.
            PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
                    .putString("IABConsent_SubjectToGDPR", extras.getBoolean("isGdprUser") ? "1" : "0")
                    .putBoolean("IABConsent_ConsentGranted", extras.getBoolean("isGdprConsentGranted"))
                    .apply();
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
