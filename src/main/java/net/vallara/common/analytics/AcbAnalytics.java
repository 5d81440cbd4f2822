/*
 * Sends an AppsFlyer event to a content provider in the app's own package, packing the event name
 * and values into the extras of a call on its URI.
 */
package net.vallara.common.analytics;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.fast.proxy.unblock.personal.vpn.free.network.AppInitApplication;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands an AppsFlyer event to AppsFlyerEventProvider (METHOD_LOG_APPFLYER_EVENT), which sends it
 * only with ACCEPTED consent.
 */
public final class AcbAnalytics {
    public static void logEventToAppsFlyer(String eventName, Map<String, Object> eventValue) {
        Context context = AppInitApplication.getAppContext();
        Bundle extras = new Bundle();
        extras.putString("EXTRA_EVENT_ID", eventName);
        if (eventValue != null) {
            // Copying into a HashMap, which is Serializable, lets any Map implementation go into
            // the Bundle; a null map sends the name alone.
            extras.putSerializable("EXTRA_EVENT_VALUE", (Serializable) new HashMap<>(eventValue));
        }
        context.getContentResolver().call(Uri.parse("content://" + context.getPackageName() + ".appsflyer"), "METHOD_LOG_APPFLYER_EVENT", null, extras);
    }
}
