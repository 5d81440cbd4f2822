package com.google.android.gms.internal.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebSettings;

import java.util.concurrent.Callable;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): finds the user agent, first in the preferences the ads code saved, else from WebSettings. */
public final class zzamp implements Callable<String> {
    private final zzamn holder;
    private final Context remoteContext;
    private final Context context;

    public zzamp(zzamn holder, Context remoteContext, Context context) {
        this.holder = holder;
        this.remoteContext = remoteContext;
        this.context = context;
    }

    @Override
    public String call() {
        SharedPreferences prefs = (remoteContext != null ? remoteContext : context).getSharedPreferences("admob_user_agent", Context.MODE_PRIVATE);
        String agent = prefs.getString("user_agent", "");
        if (agent.isEmpty()) {
            agent = WebSettings.getDefaultUserAgent(context);
            prefs.edit().putString("user_agent", agent).apply();
        }
        return agent;
    }
}
