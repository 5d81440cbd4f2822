/*
 * Content provider that starts, stops and logs events in Flurry through FlurryManager. Other
 * components send METHOD_START, METHOD_STOP or METHOD_LOG_EVENT through call(), and all of them
 * are ignored unless GDPR consent is ACCEPTED. onCreate also registers a SessionEventWatcher on
 * the main looper so that app session starts and ends drive Flurry sessions automatically.
 */
package com.tormerio.app.analytics;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.fast.proxy.unblock.personal.vpn.free.network.FlurryManager;
import com.fast.proxy.unblock.personal.vpn.free.network.GdprConsent;
import com.fast.proxy.unblock.personal.vpn.free.network.SessionEventWatcher;

import java.util.Map;

public class FlurryProvider extends ContentProvider {

    @SuppressWarnings("unchecked")
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Consent is checked before the method is examined, so without consent nothing reaches
        // Flurry.
        if (GdprConsent.getConsentState() != GdprConsent.ConsentState.ACCEPTED) {
            return new Bundle();
        }
        // The method is compared with equals on the constant, so a null method matches no branch.
        if ("METHOD_START".equals(method)) {
            FlurryManager.getInstance(getContext()).startSession();
        } else if ("METHOD_STOP".equals(method)) {
            FlurryManager.getInstance(getContext()).stopSession();
        } else if ("METHOD_LOG_EVENT".equals(method)) {
            String eventName = extras.getString("EXTRA_EVENT_ID");
            // Event values are read from the same extras keys the AppsFlyer provider uses and cast
            // unchecked to a map.
            Map<String, Object> params = (Map<String, Object>) extras.getSerializable("EXTRA_EVENT_VALUE");
            FlurryManager.getInstance(getContext()).logEvent(eventName, params);
        }
        // Every outcome, including unknown methods, returns an empty bundle.
        return new Bundle();
    }

    @Override
    public int delete(Uri arg0, String arg1, String[] arg2) {
        return 0;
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
    public boolean onCreate() {
        // The watcher is created here so session tracking is in place as soon as the provider
        // starts.
        new SessionEventWatcher(getContext(), new SessionEventWatcher.SessionListener() {
            @Override
            public final void onSessionStart() {
                // Starting a session requires consent, but ending one does not, so a session
                // opened before consent was withdrawn can still be closed.
                if (GdprConsent.getConsentState() == GdprConsent.ConsentState.ACCEPTED) {
                    FlurryManager.getInstance(getContext()).startSession();
                }
            }

            @Override
            public final void onSessionEnd() {
                FlurryManager.getInstance(getContext()).stopSession();
            }
        }).register(new Handler(Looper.getMainLooper()));
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
