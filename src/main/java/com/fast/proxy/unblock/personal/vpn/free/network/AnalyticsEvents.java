/*
 * Sends a bind-purchase result and a network reachability check to both Analytics and Firebase
 * Analytics, using the same keys in each. reportBindPurchase gets its Firebase instance from the
 * AppInitApplication context, while reportNetworkReachability uses the context the caller passes
 * in.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public final class AnalyticsEvents {

    public static void reportBindPurchase(boolean isSucceeded, String reason) {
        Bundle bundle = new Bundle();
        if (isSucceeded) {
            bundle.putString("Result", "Success");
            Analytics.logEventWithParams("BindPurchaseAPI", true, new String[]{"Result", "Success"});
        } else {
            bundle.putString("Result", "Failed");
            // reason is only read on failure, so callers may pass anything when isSucceeded is
            // true.
            bundle.putString("FailReason", reason);
            Analytics.logEventWithParams("BindPurchaseAPI", true, new String[]{"Result", "Failed", "FailReason", reason});
        }
        FirebaseAnalytics.getInstance(AppInitApplication.getAppContext()).logEvent("BindPurchaseAPI", bundle);
    }

    public static void reportNetworkReachability(Context context, String netType, boolean isReachability, List<String> failedUrls) {
        Bundle bundle = new Bundle();
        bundle.putString("NetType", netType);
        // failedUrls is read only when the network is unreachable, and it must be non-null then.
        // The URLs are comma-joined, so ["a","b"] becomes "a,b".
        if (!isReachability) {
            StringBuilder failedUrlText = new StringBuilder();
            for (String url : failedUrls) {
                if (failedUrlText.length() == 0) {
                    failedUrlText.append(url);
                    continue;
                }
                failedUrlText.append(",").append(url);
            }
            bundle.putString("isReachability", "False");
            bundle.putString("FailedURL", failedUrlText.toString());
            // Unlike the other reports, this one goes through Analytics.logEvent, not
            // logEventWithParams.
            Analytics.logEvent("NetworkReachability",
                    new String[]{"isReachability", "False", "NetType", netType, "FailedURL", failedUrlText.toString()});
        } else {
            bundle.putString("isReachability", "True");
            Analytics.logEvent("NetworkReachability", new String[]{"isReachability", "True", "NetType", netType});
        }
        FirebaseAnalytics.getInstance(context).logEvent("NetworkReachability", bundle);
    }

}
