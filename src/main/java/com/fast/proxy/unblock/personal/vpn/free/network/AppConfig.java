package com.fast.proxy.unblock.personal.vpn.free.network;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

public final class AppConfig {
    // The static side is the IAP library's settings: the app context, its preferences and the
    // customer user id and info sent with receipts and stats.
    private static Context appContext;
    private static String customerUserId;
    private static JSONObject customerUserInfo;

    public static void init(Application application) {
        appContext = application.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }

    public static SharedPreferences getPrefs() {
        return appContext.getSharedPreferences("framework_iap", Context.MODE_PRIVATE);
    }

    public static String getString(String defaultValue, String... path) {
        return ConfigHelper.getString(defaultValue, path);
    }

    public static void setUniqueId(String uniqueId) {
        customerUserId = uniqueId;
    }

    public static String getCustomerUserId() {
        return customerUserId;
    }

    public static void setUserInfo(JSONObject userInfo) {
        customerUserInfo = userInfo;
    }

    public static JSONObject getCustomerUserInfo() {
        return customerUserInfo;
    }

    /** User info is sent once the app has handed it over (after its unique id is known). */
    public static boolean isUserInfoEnabled() {
        return customerUserInfo != null;
    }

    /** A verify URL from config, else "" and the built-in endpoints. */
    public static String getCustomVerifyUrl() {
        return ConfigHelper.getString("", "libIAP", "VerifyUrl");
    }

    /** Queries the owned products again. */
    public static void refresh() {
        PurchaseManager.getInstance().queryInventory(true, null);
    }

    final Context context;
    String appId;
    String apiKey;
    String projectId;
    boolean enabled = true;
    Boolean defaultEnabled;

    public AppConfig(Context context, InitParams initParams) {
        Checks.checkNotNull(context);
        // Only the application context is kept, so a passed Activity is not retained.
        Context applicationContext = context.getApplicationContext();
        Checks.checkNotNull(applicationContext);
        this.context = applicationContext;
        // Without params, the ids stay null, enabled stays true and defaultEnabled stays null.
        if (initParams != null) {
            this.appId = initParams.appId;
            this.apiKey = initParams.apiKey;
            this.projectId = initParams.projectId;
            this.enabled = initParams.enabled;
            if (initParams.extras != null) {
                // A missing key reads as true.
                this.defaultEnabled = initParams.extras.getBoolean("dataCollectionDefaultEnabled", true);
            }
        }
    }
}
