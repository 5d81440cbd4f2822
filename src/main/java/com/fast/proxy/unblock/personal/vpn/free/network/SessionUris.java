/*
 * Builds the session start and end content URIs, whose authority is the app package name plus
 * ".framework_session".
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.net.Uri;

public final class SessionUris {

    public static Uri startUri(final Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".framework_session/start");
    }

    public static Uri endUri(final Context context)   {
        return Uri.parse("content://" + context.getPackageName() + ".framework_session/end");
    }
}
