package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens an app's page in an app store. A market is named by its app's package (empty: any store
 * that handles market:// links).
 */
public final class MarketHelper {

    /** This app's own page, in whichever store handles it (RateDialog's 4 and 5 stars). */
    public static void openStorePage() {
        openMarket(null, AppInitApplication.getAppContext().getPackageName());
    }

    public static void openMarket(String market, String packageName) {
        Context context = AppInitApplication.getAppContext();
        Intent intent = storeIntent(packageName);
        // The context comes from AppInitApplication rather than from an activity, and Android
        // requires this flag to start an activity from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!TextUtils.isEmpty(market)) {
            intent.setPackage(market);
        }
        try {
            // If no store handles the intent, or the pinned store is missing, the call does
            // nothing.
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // No store installed.
        }
    }

    public static boolean isMarketAvailable(String market) {
        if (!TextUtils.isEmpty(market)) {
            return PackageUtils.isPackageInstalled(market);
        }
        Context context = AppInitApplication.getAppContext();
        return storeIntent(context.getPackageName()).resolveActivity(context.getPackageManager()) != null;
    }

    private static Intent storeIntent(String packageName) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
    }
}
