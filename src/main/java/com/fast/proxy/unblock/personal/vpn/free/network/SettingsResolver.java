/*
 * Looks up a string preference by key and returns a caller-supplied default when nothing usable is
 * stored.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;

final class SettingsResolver {
    private final Context context;
    final Settings2 settings;

    public SettingsResolver(Context context, Settings2 settings) {
        this.context = context;
        this.settings = settings;
    }

    final String resolve(String key, String fallback) {
        boolean hasValue = true;
        String storedValue = PreferenceUtils.getString(this.context, key);
        // A null or zero-length stored value counts as unset, so the fallback is returned.
        if (storedValue == null || storedValue.length() == 0) {
            hasValue = false;
        }
        if (!hasValue) {
            return fallback;
        }
        return storedValue;
    }
}
