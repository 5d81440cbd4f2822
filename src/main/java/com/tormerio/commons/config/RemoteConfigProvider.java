/*
 * Content provider that owns one ConfigScheduler per provider instance and exposes it through
 * call(). The scheduler is built lazily on the first call, initialised with a flag saying whether
 * the app version code has risen since the last stored version record, and that record is then
 * replaced with the current version. Callers can request a remote fetch, a reload of valid config,
 * or register an AIDL client binder that is added to the scheduler's listeners and unlinked
 * through a death recipient.
 */
package com.tormerio.commons.config;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import com.fast.proxy.unblock.personal.vpn.free.network.AppInitApplication;
import com.fast.proxy.unblock.personal.vpn.free.network.AppVersionHelper;
import com.fast.proxy.unblock.personal.vpn.free.network.AidlConfigClient;
import com.fast.proxy.unblock.personal.vpn.free.network.ConfigClientDeathRecipient;
import com.fast.proxy.unblock.personal.vpn.free.network.ConfigScheduler;
import com.fast.proxy.unblock.personal.vpn.free.network.ConfigUtils;
import com.fast.proxy.unblock.personal.vpn.free.network.RemoteConfigFetcher;
import com.fast.proxy.unblock.personal.vpn.free.network.BundleUtils;
import com.fast.proxy.unblock.personal.vpn.free.network.VersionRecord;

/**
 * This provider fetches and refreshes remote config and registers config clients.
 */
public class RemoteConfigProvider extends ContentProvider {

    public static Uri getContentUri(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".framework_remoteconfig");
    }

    /**
     * Created on demand by getConfigManager and kept for the life of this provider instance.
     */
    private ConfigScheduler configManager;

    /**
     * Synchronized so concurrent binder calls create and initialise only one scheduler.
     */
    private synchronized ConfigScheduler getConfigManager() {
        if (configManager == null) {
            configManager = new ConfigScheduler();
            VersionRecord lastVersionInfo = VersionRecord.fromString(ConfigUtils.getFrameworkConfig(AppInitApplication.getAppContext())
                    .getString("hs.app.config.LAST_VERSION_INFO", null));
            // Upgrade flag is true only when a stored record exists and its version code is lower,
            // e.g. stored 10 and current 12 gives true; a first run with no record gives false.
            configManager.init(getContext(), lastVersionInfo != null && AppVersionHelper.getVersionCode() > lastVersionInfo.versionCode);

            // The current version is saved after init, so the next initialisation compares against
            // this run's version.
            VersionRecord newVersionInfo = new VersionRecord();
            newVersionInfo.versionCode = AppVersionHelper.getVersionCode();
            newVersionInfo.versionName = AppVersionHelper.getVersionName();
            newVersionInfo.osVersion = AppVersionHelper.getOsVersion();
            ConfigUtils.getFrameworkConfig(AppInitApplication.getAppContext())
                    .putString("hs.app.config.LAST_VERSION_INFO", newVersionInfo.toString());
        }
        return configManager;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] strings, String s, String[] strings1, String s1) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        return 0;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Every call, even an unknown method, forces the scheduler to exist first.
        ConfigScheduler configManager = getConfigManager();
        switch (method) {

            case "METHOD_FETCH_REMOTE":
                // A missing force extra reads as false.
                configManager.fetchConfig(extras.getBoolean("EXTRA_FETCH_REMOTE_FORCE"));
                break;
            case "METHOD_REFRESH_CONFIG": {
                RemoteConfigFetcher fetcher = configManager.configLoader;
                // Reload happens only when the current config passes ConfigUtils.isValid;
                // otherwise nothing is done.
                if (ConfigUtils.isValid(fetcher.config)) {
                    fetcher.loadIfNeeded(true, 0);
                }
                break;
            }
            case "METHOD_GET_CLIENT_BINDER":
                AidlConfigClient client = AidlConfigClient.AidlConfigClientStub.asInterface(BundleUtils.getBinder(extras, "EXTRA_AIDL_CONFIG_CLIENT"));
                // A null binder or a client already in the listener list is skipped, so
                // registering the same client twice adds it once.
                if (client != null && !configManager.listeners.contains(client)) {
                    try {
                        // The death recipient gets the scheduler and client so the client can be
                        // handled when its process dies; a RemoteException is printed and the
                        // client is still added.
                        client.asBinder().linkToDeath(new ConfigClientDeathRecipient(configManager, client), 0);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    configManager.listeners.add(client);
                }
                break;
            // Unrecognised methods do nothing.
            default:
        }
        return new Bundle();
    }
}
