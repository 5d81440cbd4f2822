/*
 * Routes Trident SDK requests, sent as content provider call methods, to the EventReporter2 and
 * SessionTracker3 singletons. onCreate must run first: it gives the reporter its application
 * context, event database and a Handler on HandlerHolder's looper, and it registers session start
 * and end callbacks that feed the reporter. call then maps each method name to a prefs write, a
 * queued event or a session notice.
 */
package net.vallara.trident.inner;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.fast.proxy.unblock.personal.vpn.free.network.AppPrefs;
import com.fast.proxy.unblock.personal.vpn.free.network.EventDBHelper;
import com.fast.proxy.unblock.personal.vpn.free.network.EventMessageHandler;
import com.fast.proxy.unblock.personal.vpn.free.network.EventReporter2;
import com.fast.proxy.unblock.personal.vpn.free.network.HandlerHolder;
import com.fast.proxy.unblock.personal.vpn.free.network.SessionEndCallback;
import com.fast.proxy.unblock.personal.vpn.free.network.SessionStartCallback;
import com.fast.proxy.unblock.personal.vpn.free.network.SessionTracker3;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The Trident event SDK's provider, called through q (events, consent, user id) and d (activity
 * starts and stops). Each call is answered with an empty Bundle. It wires EventReporter2 to its
 * store and its message thread, and the session callbacks to SessionTracker3.
 */
public class TridentProvider extends ContentProvider {

    public static Uri q(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".trident");
    }

    public static Uri d(Context context) {
        // Both accessors resolve to the same authority, so session calls and event calls reach
        // this one provider.
        return q(context);
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Context context = getContext();
        EventReporter2 reporter = EventReporter2.InstanceHolder.getInstance();
        // Unknown method names fall to default and still get an empty Bundle; no method returns
        // data.
        switch (method) {
            case "CALL_ON_ACTIVITY_START":
                SessionTracker3.getInstance().onActivityStart2();
                break;
            case "CALL_ON_ACTIVITY_STOP":
                SessionTracker3.getInstance().onActivityStop2();
                break;
            case "CALL_SET_GDPR":
                // The consent change is saved first, then logged as a set_gdpr event through the
                // same queue as other events.
                AppPrefs.setGdprConsent(context, extras.getBoolean("EXTRA_KEY_GDPR_STATE_VALUE"));
                reporter.enqueueEvent("set_gdpr", null, null, null, null);
                break;
            case "CALL_SET_CUSTOMER_USERID":
                // The user id and ad segment id are only stored in prefs; neither one produces an
                // event here.
                AppPrefs.setUserId(context, extras.getString("EXTRA_KEY_CUSTOMER_USERID_VALUE"));
                break;
            case "CALL_SET_AD_SEGMENT_ID":
                AppPrefs.setAdSegmentId(context, extras.getString("EXTRA_KEY_AD_SEGMENT_ID_VALUE"));
                break;
            case "CALL_LOG_EVENT":
                // The ad metadata and the extra JSON arrive as strings and are parsed into
                // JsonObjects before queueing.
                reporter.enqueueEvent(extras.getString("EXTRA_KEY_EVENT_NAME"), null,
                        parse(extras.getString("EXTRA_KEY_AD_META")), null, parse(extras.getString("EXTRA_KEY_EXTRA_JSON")));
                break;
            default:
                break;
        }
        return new Bundle();
    }

    private static JsonObject parse(String json) {
        // Empty or null input gives null instead of a parse error; any non-empty string must be a
        // JSON object, or getAsJsonObject throws.
        return TextUtils.isEmpty(json) ? null : JsonParser.parseString(json).getAsJsonObject();
    }

    @Override
    public boolean onCreate() {
        // The application context is stored, because the singletons keep it beyond this provider
        // call.
        Context context = getContext().getApplicationContext();
        EventReporter2 reporter = EventReporter2.InstanceHolder.getInstance();
        reporter.context = context;
        reporter.dbHelper = new EventDBHelper(context);
        reporter.eventHandler = new Handler(HandlerHolder.getHandler().getLooper(), new EventMessageHandler(reporter));
        SessionTracker3 tracker = SessionTracker3.getInstance();
        tracker.context = context;
        // The callbacks wrap the reporter, so session starts and ends reach it through
        // SessionTracker3's listener lists.
        tracker.startListeners.add(new SessionStartCallback(reporter));
        tracker.endListeners.add(new SessionEndCallback(reporter));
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
