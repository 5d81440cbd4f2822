/*
 * Debug logger whose tag is "AcbService", or "AcbService-" plus a non-empty name. The context
 * constructor enables output only for debuggable builds, while the name-only constructor always
 * enables it. log joins its parts with spaces and writes them at priority 3, which is Log.DEBUG.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public final class Logger3 {
    private final boolean enabled;
    private final String tag;

    public Logger3(Context context, String name) {
        this.enabled = Utils.isDebuggable(context);
        this.tag = TextUtils.isEmpty(name) ? "AcbService" : "AcbService-" + name;
    }

    public static void printLog(Context context, int priority, String message) {
        if (Utils.isDebuggable(context)) {
            Log.println(priority, TextUtils.isEmpty((String)null) ? "AcbService" : "AcbService-" + (String)null, message);
        }

    }

    public Logger3(String name) {
        this.enabled = true;
        this.tag = TextUtils.isEmpty(name) ? "AcbService" : "AcbService-" + name;
    }

    public final void log(Object... parts) {
        if (this.enabled) {
            Log.println(3, this.tag, TextUtils.join(" ", parts));
        }

    }
}
