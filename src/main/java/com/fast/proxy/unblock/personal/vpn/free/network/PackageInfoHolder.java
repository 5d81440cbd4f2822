/*
 * Fetches this app's own PackageInfo with signing signatures included, returning null if the
 * package manager cannot find the package. The two public static flags start false and carry no
 * logic in this class.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class PackageInfoHolder {

    @SuppressLint("PackageManagerGetSignatures")
    public static PackageInfo getPackageInfo() {
        PackageInfo packageInfo = null;

        Context ctx = AppInitApplication.getAppContext();
        PackageManager pm = ctx.getPackageManager();

        try {
            // GET_SIGNATURES is what fills PackageInfo.signatures in the returned object.
            packageInfo = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return packageInfo;
    }

    public static boolean signatureCheckEnabled;
    public static boolean signatureValid;

}
