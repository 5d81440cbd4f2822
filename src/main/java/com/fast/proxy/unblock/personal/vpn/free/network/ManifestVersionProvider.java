/*
 * Reads a version string from a fixed meta-data key in the given package's manifest, returning
 * null when it cannot be found.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

final class ManifestVersionProvider implements VersionProvider {
    private final Context context;
    private final String packageName;

    public ManifestVersionProvider(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public final String getVersion() {
        PackageManager pkgManager = context.getPackageManager();
        String version = null;
        try {
            // The flag 128 is PackageManager.GET_META_DATA; without it the metaData bundle is not
            // filled in.
            Bundle metaData = pkgManager.getApplicationInfo(packageName, 128).metaData;
            if (metaData != null) {
                version = metaData.getString("io.fabric.unity.crashlytics.version");
            }
        } catch (Exception e) {}
        return version;
    }
}
