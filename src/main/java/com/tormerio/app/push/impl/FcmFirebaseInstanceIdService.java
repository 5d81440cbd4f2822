/*
 * Reacts to FCM token refreshes by prefixing the new token with "fcm:", reporting how long the
 * token request took, and storing the token in the multi-process framework_push storage. It
 * publishes a DEVICETOKEN_RECEIVED event only when the token differs from the cached one, clears
 * the invalid-token flag, persists CommonsInit state, and passes the same token to AppsFlyer for
 * uninstall tracking.
 */
package com.tormerio.app.push.impl;

import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.fast.proxy.unblock.personal.vpn.free.network.EventTracker;
import com.fast.proxy.unblock.personal.vpn.free.network.AppInitApplication;
import com.fast.proxy.unblock.personal.vpn.free.network.CommonsInit;
import com.fast.proxy.unblock.personal.vpn.free.network.MmkvStorage;
import com.fast.proxy.unblock.personal.vpn.free.network.RequestData;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import java.util.HashMap;
import java.util.Map;

/**
 * Handle device token refreshes for FCM
 */
@SuppressWarnings("deprecation")
public class FcmFirebaseInstanceIdService extends FirebaseInstanceIdService {
    /**
     * Register device token when created or change
     */
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        FirebaseInstanceId firebaseInstanceId = FirebaseInstanceId.getInstance();
        if (firebaseInstanceId == null) {
            return;
        }
        // String concatenation turns a null token into "fcm:null".
        String token = "fcm:" + firebaseInstanceId.getToken();
        CommonsInit commonsInit = CommonsInit.getInstance();
        // Elapsed time is measured from CommonsInit.tokenRequestStart, which is reset to 0 right
        // after reading.
        long timeUsed = System.currentTimeMillis() - CommonsInit.tokenRequestStart;
        CommonsInit.tokenRequestStart = 0;
        Map<String, String> attr = new HashMap<>();
        // Whole seconds by integer division: 4500 ms gives "4s".
        attr.put("TimeUsed", String.valueOf(timeUsed / 1000) + "s");
        EventTracker.trackEvent("GCM_Get_Token_Time", attr);
        MmkvStorage pushStorage = MmkvStorage.openMultiProcess(AppInitApplication.getAppContext(), "framework_push");
        // Only a changed token is stored and published, so an identical refresh produces no bus
        // event.
        if (!TextUtils.equals(token, CommonsInit.getCachedToken())) {
            pushStorage.putString("hs.app.push.device_token", token);
            RequestData requestData = new RequestData();
            requestData.putString("TOKEN_STRING", token);
            commonsInit.eventBus.publish("hs.app.push.DEVICETOKEN_RECEIVED", requestData);
        }
        // The invalid flag is cleared on every refresh, even when the token is unchanged.
        pushStorage.putBoolean("hs.app.push.device_token_invalid", false);
        commonsInit.persistState();
        AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), token);
    }
}
