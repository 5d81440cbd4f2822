/*
 * Asks the package manager which package installed this app, and answers "Unknown" when the lookup
 * throws or returns null.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * The store that installed the app (its package name), or "Unknown".
 */
public final class Market {
    public static String getCurrentMarket() {
        String installer = null;
        try {
            installer = AppInitApplication.getAppContext().getPackageManager().getInstallerPackageName(AppInitApplication.getAppContext().getPackageName());
        } catch (Exception ignored) {
        }
        return installer == null ? "Unknown" : installer;
    }
}
