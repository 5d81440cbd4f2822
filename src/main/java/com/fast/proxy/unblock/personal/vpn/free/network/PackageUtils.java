/*
 * Checks for installed apps through the application context's PackageManager, and reports absence
 * as false rather than as an error.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class PackageUtils {

    /**
     * True only when com.android.vending is installed and its label is not exactly "Market"; a
     * missing package gives false.
     */
    public static boolean hasPlayStore() {
        boolean exist;
        PackageManager pm = AppInitApplication.getAppContext().getPackageManager();
        try {
            String label = (String) pm.getPackageInfo("com.android.vending", PackageManager.GET_ACTIVITIES).applicationInfo.loadLabel(pm);
            exist = (label != null && label.equals("Market") == false);
        } catch (PackageManager.NameNotFoundException e) {
            exist = false;
        }
        return exist;
    }

    /**
     * Any exception from the lookup, including a name that is not found, yields false.
     */
    public static boolean isPackageInstalled(String packagename) {
        try {
            PackageManager pm = AppInitApplication.getAppContext().getPackageManager();
            PackageInfo pkgInfo = pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            if (pkgInfo != null) return true;
        } catch (Exception e) {
        }
        return false;
    }
}
