/*
 * Callable that looks up app info for the stored metadata and returns its app instance id, or null
 * when no app info is found.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.measurement.internal.zzh;

import java.util.concurrent.Callable;

final class AppInstanceIdCallable implements Callable {
    private final MeasurementContext owner;
    private final zzh appMetadata;

    AppInstanceIdCallable(MeasurementContext owner, zzh appMetadata) {
        this.owner = owner;
        this.appMetadata = appMetadata;
    }

    @Override
    public final Object call() {
        AppInfo appInfo;
        // If the config enables the q value, the owner resolves app info from the full metadata;
        // otherwise the scheduler is asked using q alone.
        if (this.owner.core.config.isEnabled(this.appMetadata.q)) {
            appInfo = this.owner.resolveAppInfo(this.appMetadata);
        } else {
            appInfo = this.owner.getScheduler().getAppInfo(this.appMetadata.q);
        }
        // A missing app info is logged as a warning and returns null rather than throwing.
        if (appInfo == null) {
            this.owner.getLogger().warning.log("App info was null when attempting to get app instance id");
            return null;
        }
        return appInfo.getAppInstanceId();
    }
}
