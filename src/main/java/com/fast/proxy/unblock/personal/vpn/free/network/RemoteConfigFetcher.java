/*
 * Keeps a cached config plist on disk and refreshes it through two HTTP requests on a background
 * thread. The constructor can delete the cache and loads any existing file into config.
 * loadIfNeeded throttles runs and uses the loading flag to stop overlapping ones. download asks
 * the server for a plist URL, fetches it conditionally, validates it and swaps it in. finish
 * clears the flag and posts the outcome to the listener.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Fetches the remote config plist for RemoteConfigProvider's process: asks the config server
 * (serverUrl) for the plist's URL under the app's bundle id, version and rule, downloads the plist
 * (If-Modified-Since the last download) to filesDir/&lt;version code&gt;, where RemoteConfig.load
 * reads it, and records the download in framework_config. The listener hears each end on the main
 * thread.
 */
public final class RemoteConfigFetcher {
    public interface Listener {
        void onFinish(boolean dataChanged, boolean success);
    }

    private static final String KEY_LAST_MODIFY = "hs.commons.config.remote.file.last.modify.info";
    private static final String KEY_URL_VERSION = "hs.commons.config.remote.file.url.version";
    private static final String KEY_LAST_FETCH = "hs.commons.config.remote.file.last.fetch.time";
    /**
     * One hour in milliseconds: 60 × 60 × 1000 = 3,600,000.
     */
    private static final long MIN_INTERVAL = 60 * 60 * 1000L;

    private final Context context;
    private final String serverUrl;
    private final String rule;
    private final Listener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Read and written only under this object's lock in loadIfNeeded and finish, so at most one
     * download thread runs at a time.
     */
    private boolean loading;
    /** The config last downloaded or read from the cached file. */
    public volatile Map<String, ?> config;

    public RemoteConfigFetcher(Context context, String serverUrl, String rule, boolean deleteCachedFile, Listener listener) {
        this.context = context;
        this.serverUrl = serverUrl;
        this.rule = rule == null ? "" : rule;
        this.listener = listener;
        File file = getConfigFile();
        if (deleteCachedFile && file.exists()) {
            file.delete();
            // Clearing the saved Last-Modified value means the next download cannot send a stale
            // If-Modified-Since.
            ConfigUtils.getFrameworkConfig(context).putString(KEY_LAST_MODIFY, "");
        }
        // Without a cached file, config stays null until a download succeeds.
        if (file.exists()) {
            config = MapFileLoader.loadMapFromFile(file);
        }
    }

    public static long getMinInterval() {
        return MIN_INTERVAL;
    }

    public long getLastFetchTime() {
        return ConfigUtils.getFrameworkConfig(context).getLong(KEY_LAST_FETCH, 0L);
    }

    /**
     * Starts a download unless one is running or, when not forced, the last one is less than the
     * minimum interval old. Returns whether a download started.
     */
    public synchronized boolean loadIfNeeded(boolean forced, int retry) {
        // Example: if the last fetch was 1,800,000 ms ago, an unforced call is refused because
        // that is under the hour; a forced call still starts unless a run is in flight.
        if (loading || (!forced && System.currentTimeMillis() - getLastFetchTime() < MIN_INTERVAL)) {
            return false;
        }
        loading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean changed = false;
                boolean success = false;
                try {
                    changed = download();
                    success = true;
                } catch (Exception e) {
                    // Any failure, such as an HTTP error, bad JSON or an invalid plist, is logged
                    // and reported with success and changed both false.
                    CrashReporter.getInstance().logException(e);
                }
                // Runs after success and after failure alike, so the loading flag is always
                // cleared.
                finish(changed, success);
            }
        }, "RemoteConfigFetcher").start();
        return true;
    }

    private void finish(final boolean changed, final boolean success) {
        synchronized (this) {
            // Cleared before posting, so a new loadIfNeeded can start even before the listener has
            // run.
            loading = false;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(changed, success);
            }
        });
    }

    private File getConfigFile() {
        return new File(context.getFilesDir(), ConfigUtils.versionKey);
    }

    /** Returns whether a new plist was stored. */
    private boolean download() throws Exception {
        MmkvStorage prefs = ConfigUtils.getFrameworkConfig(context);
        // Both text parameters are URL-encoded and the numeric version code is added as is; an
        // empty rule gives a query ending in "rule=".
        String query = "bundle_id=" + URLEncoder.encode(context.getPackageName(), "UTF-8")
                + "&version=" + AppVersionHelper.getVersionCode() + "&rule=" + URLEncoder.encode(rule, "UTF-8");
        HttpURLConnection urlRequest = open(serverUrl + (serverUrl.contains("?") ? "&" : "?") + query);
        // The server's reply must be JSON with a string url field; otherwise JSONObject throws and
        // the run fails.
        String plistUrl = new JSONObject(new String(read(urlRequest), "UTF-8")).getString("url");

        HttpURLConnection plistRequest = open(plistUrl);
        File file = getConfigFile();
        String lastModified = prefs.getString(KEY_LAST_MODIFY, "");
        // The conditional header is sent only when both the file and the saved value exist, so a
        // deleted cache always gets a full download.
        if (file.exists() && !TextUtils.isEmpty(lastModified)) {
            plistRequest.setRequestProperty("If-Modified-Since", lastModified);
        }
        // A 304 counts as a successful fetch that changed nothing, and it restarts the throttle
        // interval.
        if (plistRequest.getResponseCode() == HttpURLConnection.HTTP_NOT_MODIFIED) {
            plistRequest.disconnect();
            prefs.putLong(KEY_LAST_FETCH, System.currentTimeMillis());
            return false;
        }
        byte[] body = read(plistRequest);
        // Writing to a .tmp file next to the real one first keeps a partial or invalid download
        // from replacing the working file.
        File tmp = new File(file.getPath() + ".tmp");
        FileOutputStream out = new FileOutputStream(tmp);
        try {
            out.write(body);
        } finally {
            out.close();
        }
        Map<String, ?> loaded = MapFileLoader.loadMapFromFile(tmp);
        // A plist is kept only if it passes ConfigUtils.isValid and is renamed into place;
        // otherwise the temp file is removed and the run fails, leaving the old file and config
        // untouched.
        if (!ConfigUtils.isValid(loaded) || !tmp.renameTo(file)) {
            tmp.delete();
            throw new IOException("bad config plist from " + plistUrl);
        }
        config = loaded;
        // A response without Last-Modified stores "", which turns off the conditional request on
        // the next run.
        prefs.putString(KEY_LAST_MODIFY, TextUtils.isEmpty(plistRequest.getHeaderField("Last-Modified")) ? "" : plistRequest.getHeaderField("Last-Modified"));
        prefs.putLong(KEY_URL_VERSION, AppVersionHelper.getVersionCode());
        prefs.putLong(KEY_LAST_FETCH, System.currentTimeMillis());
        return true;
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // 15 s to connect and 30 s per read, so a stalled server ends the run with an exception.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        return connection;
    }

    private static byte[] read(HttpURLConnection connection) throws IOException {
        try {
            // Any status other than 200 throws, which is why a 304 must be handled before read is
            // called.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + connection.getURL());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
