/*
 * Reads this app's own package metadata through PackageManager and turns lookup failures into null
 * or empty results instead of exceptions.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class PackageHelper {

    /**
     * Returns null for a null context, a missing PackageManager or any lookup exception. Flags 0
     * requests only basic fields such as the version code and name.
     */
    static PackageInfo getPackageInfo(Context context) {
        if (context == null) {
            return null;
        }
        PackageInfo localPackageInfo = null;
        try {
            PackageManager manager = context.getPackageManager();
            if (manager != null) {
                localPackageInfo = manager.getPackageInfo(context.getPackageName(), 0);
            }
        } catch (PackageManager.NameNotFoundException ex) {
            localPackageInfo = null;
        } catch (RuntimeException e) {
            localPackageInfo = null;
        }
        return localPackageInfo;
    }

    /**
     * Reads a string from the application meta-data. It is null when the key is absent. It is ""
     * when the lookup throws, which includes having no meta-data bundle, since the
     * NullPointerException is caught as a RuntimeException.
     */
    public static String getSdkVersion(Context context) {
        String version = "";
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            version = metaData.getString("net.vallara.trident.version");
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return version;
    }


    /**
     * Never returns null: "" stands in for a missing context, package info or version name.
     */
    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        PackageInfo packageInfo = getPackageInfo(context);
        if (packageInfo == null) {
            return "";
        }
        String versionName = packageInfo.versionName;
        return versionName == null ? "" : versionName;
    }

}
