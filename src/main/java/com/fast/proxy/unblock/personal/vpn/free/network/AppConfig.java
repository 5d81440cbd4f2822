package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;

public final class AppConfig {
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
