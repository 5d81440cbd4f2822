/*
 * Returns a version string by reading a cached value once and delegating to an optional fallback
 * provider whenever that value is null.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;

final class FallbackVersionProvider implements VersionProvider {
    private String cachedValue;
    private final Context context;
    private final VersionProvider fallback;
    private boolean resolved = false;

    public FallbackVersionProvider(Context context, VersionProvider fallback) {
        this.context = context;
        this.fallback = fallback;
    }

    @Override
    public final String getVersion() {
        // The lookup runs only on the first call; a null result is remembered too, so later calls
        // go straight to the fallback without reading again.
        if (!this.resolved) {
            this.cachedValue = IoUtils.readCachedVersion(this.context);
            this.resolved = true;
        }
        // A cached value wins; otherwise the fallback's answer is used, or null when there is no
        // fallback.
        return this.cachedValue != null ? this.cachedValue : this.fallback != null ? this.fallback.getVersion() : null;
    }
}
