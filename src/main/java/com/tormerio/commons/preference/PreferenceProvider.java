/*
 * Exposes the app's SharedPreferences through ContentProvider.call, so other components and
 * processes read and write them through one provider. Each call names the preferences file in
 * EXTRA_FILE_NAME, and a METHOD_* string selects the operation. Getters answer in the returned
 * Bundle under EXTRA_VALUE. Every put then notifies observers on a URI built from getBaseUri plus
 * the file name and key. The query, insert, update and delete paths do nothing, so call is the
 * only working entry point.
 */
package com.tormerio.commons.preference;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

public class PreferenceProvider extends ContentProvider {

    private static final String TAG = PreferenceProvider.class.getSimpleName();
    /**
     * Authority URI cached for the whole process and built lazily from the package name of the
     * first Context passed in.
     */
    private static Uri baseUri;

    public static Uri getBaseUri(Context context) {
        if (baseUri == null) {
            baseUri = Uri.parse("content://" + context.getPackageName() + ".framework_preference");
        }
        return baseUri;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Nullable
    @Override
    public Bundle call(String method, @Nullable String arg, @Nullable Bundle bundle) {
        // getContext() is null before the provider is attached, and returning null then tells the
        // caller nothing was done.
        if(getContext() == null){
            return null;
        }
        Bundle result = new Bundle();
        // The file name is used directly as the SharedPreferences name, so each distinct
        // EXTRA_FILE_NAME maps to its own private preferences file, created on first use.
        String table = bundle.getString("EXTRA_FILE_NAME");
        SharedPreferences sp = getContext().getSharedPreferences(table, Context.MODE_PRIVATE);
        // A method string that matches no case falls through every branch and gets the empty
        // result Bundle.
        switch (method) {
            case "METHOD_CLEAR": {
                new StringBuilder().append(table).append(" - provider clear from SP");
                // apply() writes to disk asynchronously. Unlike the put cases, clear and remove
                // send no change notification, so observers of this file are not told about them.
                sp.edit().clear().apply();
                break;
            }
            case "METHOD_CONTAINS": {
                String key = bundle.getString("EXTRA_KEY");
                // The result is stored under the queried key itself
                result.putBoolean(key, sp.contains(key));
                break;
            }
            case "METHOD_REMOVE": {
                String key = bundle.getString("EXTRA_KEY");
                sp.edit().remove(key).apply();
                break;
            }

            case "METHOD_GET_INT": {
                String key = bundle.getString("EXTRA_KEY");
                // If the caller omitted EXTRA_DEFAULT_VALUE, Bundle.getInt yields 0, so a missing
                // key reads as 0. The long, float and boolean getters behave the same way with 0L,
                // 0f and false, and the string getter with null.
                int defaultInt = bundle.getInt("EXTRA_DEFAULT_VALUE");
                result.putInt("EXTRA_VALUE", sp.getInt(key, defaultInt));
                break;
            }
            case "METHOD_GET_STRING": {
                String key = bundle.getString("EXTRA_KEY");
                String defaultString = bundle.getString("EXTRA_DEFAULT_VALUE");
                result.putString("EXTRA_VALUE", sp.getString(key, defaultString));
                break;
            }
            case "METHOD_GET_LONG": {
                String key = bundle.getString("EXTRA_KEY");
                long defaultLong = bundle.getLong("EXTRA_DEFAULT_VALUE");
                result.putLong("EXTRA_VALUE", sp.getLong(key, defaultLong));
                break;
            }
            case "METHOD_GET_FLOAT": {
                String key = bundle.getString("EXTRA_KEY");
                float defaultFloat = bundle.getFloat("EXTRA_DEFAULT_VALUE");
                result.putFloat("EXTRA_VALUE", sp.getFloat(key, defaultFloat));
                break;
            }
            case "METHOD_GET_BOOLEAN": {
                String key = bundle.getString("EXTRA_KEY");
                boolean defaultBoolean = bundle.getBoolean("EXTRA_DEFAULT_VALUE");
                result.putBoolean("EXTRA_VALUE", sp.getBoolean(key, defaultBoolean));
                break;
            }

            // Every put commits with apply() and then notifies, so an observer can be woken before
            // the value reaches disk. Reads in this process already see the new value through the
            // in-memory SharedPreferences.
            case "METHOD_PUT_INT": {
                String key = bundle.getString("EXTRA_KEY");
                int value = bundle.getInt("EXTRA_VALUE");
                sp.edit().putInt(key, value).apply();
                notifyChange3(table, key);
                break;
            }
            case "METHOD_PUT_STRING": {
                String key = bundle.getString("EXTRA_KEY");
                String value = bundle.getString("EXTRA_VALUE");
                sp.edit().putString(key, value).apply();
                notifyChange3(table, key);
                break;
            }
            case "METHOD_PUT_LONG": {
                String key = bundle.getString("EXTRA_KEY");
                long value = bundle.getLong("EXTRA_VALUE");
                sp.edit().putLong(key, value).apply();
                notifyChange3(table, key);
                break;
            }
            case "METHOD_PUT_FLOAT": {
                String key = bundle.getString("EXTRA_KEY");
                float value = bundle.getFloat("EXTRA_VALUE");
                sp.edit().putFloat(key, value).apply();
                notifyChange3(table, key);
                break;
            }
            case "METHOD_PUT_BOOLEAN": {
                String key = bundle.getString("EXTRA_KEY");
                boolean value = bundle.getBoolean("EXTRA_VALUE");
                sp.edit().putBoolean(key, value).apply();
                notifyChange3(table, key);
                break;
            }
        }

        return result;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Nullable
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

    private void notifyChange3(String databaseName, String eventText) {
        getContext().getContentResolver().notifyChange(
                Uri.parse(getBaseUri(getContext()).toString() + "/" + databaseName + "/" + eventText),
                null
        );
    }

}
