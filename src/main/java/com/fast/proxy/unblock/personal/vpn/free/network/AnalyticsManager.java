/*
 * Forwards app lifecycle, consent and ad-event data to content providers through ProviderCaller2.
 * initialize stores the application in AppContextHolder2 and hooks activity start and stop.
 * setGdprState reads that stored context, so it does nothing until initialize has run. logEvent
 * instead uses the context given to the constructor. Each call sends a method name plus a Bundle
 * of extras to a provider whose authority comes from TridentProvider.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import net.vallara.trident.inner.TridentProvider;

public final class AnalyticsManager {

    /**
     * Supplied by the constructor and read only by logEvent.
     */
    public Context context;

    public AnalyticsManager(Context context) {
        this.context = context;
    }

    public static void initialize(final Application application) {

        if (application == null) {
            return;
        }

        // Logging is switched on only in the main process; other processes leave Logger4 as it
        // was.
        if (NetworkUtils3.isMainProcess(application)) {
            Logger4.enable();
            Logger4.enabled = true;
        }

        // When setApplication returns false, the method returns before registering callbacks, so a
        // rejected repeat call adds no second set of listeners.
        boolean initialized = AppContextHolder2.setApplication(application);
        if (!initialized) {
            Logger4.debug(" already initialize");
            return;
        }

        //监听 application 生命周期
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Sent with retry on every activity start, not only the first, with no extras.
                ProviderCaller2.callWithRetry(application, TridentProvider.d(application), "CALL_ON_ACTIVITY_START", null, null);
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                ProviderCaller2.callWithRetry(application, TridentProvider.d(application), "CALL_ON_ACTIVITY_STOP", null, null);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

        });
    }

    public static void setGdprState(boolean accept) {
        Context context = AppContextHolder2.getContext();
        // Without a stored application the consent update is dropped silently, so initialize must
        // run first.
        if (context == null)
            return;
        Bundle bundle = new Bundle();
        bundle.putBoolean("EXTRA_KEY_GDPR_STATE_VALUE", accept);
        // Sent asynchronously without retry, unlike the lifecycle calls.
        ProviderCaller2.callAsync(context, TridentProvider.q(context), "CALL_SET_GDPR", bundle);
    }


    public final void logEvent(String eventName, String adType, String adVendor, String adPlacementName, String adChanceName, String adUnitId, JsonObject adMetaInfo) {

        // Only non-empty ad fields are kept: with adType "banner" and the rest null, extraInfo
        // becomes {"ad_type":"banner"}.
        JsonObject extraInfo = new JsonObject();
        if (!TextUtils.isEmpty(adType)) {
            extraInfo.addProperty("ad_type", adType);
        }
        if (!TextUtils.isEmpty(adVendor)) {
            extraInfo.addProperty("ad_vendor", adVendor);
        }
        if (!TextUtils.isEmpty(adPlacementName)) {
            extraInfo.addProperty("ad_placement_name", adPlacementName);
        }
        if (!TextUtils.isEmpty(adChanceName)) {
            extraInfo.addProperty("ad_chance_name", adChanceName);
        }
        if (!TextUtils.isEmpty(adUnitId)) {
            extraInfo.addProperty("ad_unit_id", adUnitId);
        }

        Bundle args = new Bundle();
        args.putString("EXTRA_KEY_EVENT_NAME", eventName);
        // Both a Java null and a JsonNull leave the meta key out of the Bundle entirely.
        if (adMetaInfo != null && !((Object) adMetaInfo instanceof JsonNull)) {
            args.putString("EXTRA_KEY_AD_META", adMetaInfo.toString());
        }
        // Always sent, even as "{}" when every ad field was empty.
        args.putString("EXTRA_KEY_EXTRA_JSON", extraInfo.toString());

        ProviderCaller2.callAsync(context, TridentProvider.q(context), "CALL_LOG_EVENT", args);
    }

}
