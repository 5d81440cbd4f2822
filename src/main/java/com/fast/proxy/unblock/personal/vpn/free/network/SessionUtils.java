package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.net.Uri;

public final class SessionUtils {
    public static Uri getProviderUri(final Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".acb_ads_common");
    }

}
