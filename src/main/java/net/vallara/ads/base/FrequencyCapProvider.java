/*
 * Enforces the ad load frequency cap inside a content provider, keyed by the vendor name from the
 * AdapterConfig passed in extras. call is synchronized, so the prune, check and record for one
 * request happen together, and two callers cannot both take the last free slot. Load times are
 * kept only in memory, so the counts start empty whenever the provider's process starts.
 */
package net.vallara.ads.base;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.fast.proxy.unblock.personal.vpn.free.network.AdapterConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The ad load frequency cap, shared by the app's processes: canLoadAdAndRecordLoadingAd answers
 * CanLoadAd while a vendor has had fewer than its frequencyCap loads in the last frequencyTime
 * minutes (a cap of 0 or less has no limit), and records the load it allows.
 */
public final class FrequencyCapProvider extends ContentProvider {
    /**
     * Load timestamps in milliseconds per config.name, oldest first, since each one is appended
     * with the current time.
     */
    private final Map<String, List<Long>> loads = new HashMap<>();

    public static Uri q(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".frequency_cap");
    }

    @Override
    public synchronized Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        // An unknown method or missing extras return a Bundle without CanLoadAd.
        if (!"canLoadAdAndRecordLoadingAd".equals(method) || extras == null) {
            return result;
        }
        AdapterConfig config = (AdapterConfig) extras.getSerializable("adapterconfig");
        if (config == null) {
            return result;
        }
        long now = System.currentTimeMillis();
        List<Long> times = loads.get(config.name);
        if (times == null) {
            times = new ArrayList<>();
            loads.put(config.name, times);
        }
        for (Iterator<Long> it = times.iterator(); it.hasNext(); ) {
            // Drops loads that are at least frequencyTime minutes old: with frequencyTime 30, a
            // load 1,800,000 ms ago is removed, and one 1,799,999 ms ago still counts.
            if (now - it.next() >= config.getFrequencyTime() * 60000L) {
                it.remove();
            }
        }
        // With a cap of 3 and three loads left in the window, a size of 3 is not below 3, so the
        // request is refused and not recorded.
        boolean canLoad = config.getFrequencyCap() <= 0 || times.size() < config.getFrequencyCap();
        if (canLoad) {
            times.add(now);
        }
        result.putBoolean("CanLoadAd", canLoad);
        return result;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
