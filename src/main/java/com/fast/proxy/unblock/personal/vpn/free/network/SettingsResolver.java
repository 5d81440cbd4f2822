package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;

final class SettingsResolver {
    private final Context context;
    final Settings2 settings;

    public SettingsResolver(Context context, Settings2 settings) {
        this.context = context;
        this.settings = settings;
    }

    /**
     * Returns the stored value for the key; a null or empty value gives the fallback instead.
     */
    final String resolve(String key, String fallback) {
        boolean z = true;
        String string = PreferenceUtils.getString(this.context, key);
        if (string == null || string.length() == 0) {
            z = false;
        }
        if (!z) {
            return fallback;
        }
        return string;
    }
}
