/*
 * Maps each URL to a stable file path in the cache dir and stores downloaded bytes there through a
 * temporary file.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;

/**
 * The file cache of downloaded ad resources: one file per URL in the app's cache dir.
 */
public final class CacheUtils {

    /**
     * The cache file of a URL, named by the hex MD5 of the URL.
     */
    public static String getCachePath(Context context, String url) {
        try {
            // The same URL always gives the same name. Any exception, including one from a null
            // url, makes the result null.
            String name = IoUtils.toHex(MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8")));
            return new File(context.getCacheDir(), name).getPath();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Keeps a downloaded body at cachePath: true when it is non-empty and stored whole. It is
     * written beside the path and renamed over it, so a failed write leaves no partial file.
     */
    public static boolean verify(String cachePath, byte[] body) {
        // A null path, a null body or an empty body is refused before any file is touched.
        if (cachePath == null || body == null || body.length == 0) {
            return false;
        }
        File file = new File(cachePath);
        File tmp = new File(cachePath + ".tmp");
        try {
            FileOutputStream out = new FileOutputStream(tmp);
            out.write(body);
            out.close();
            // The result is renameTo's own result, so a refused rename also reports false.
            return tmp.renameTo(file);
        } catch (Exception e) {
            // After a failed write, the temporary file is removed.
            tmp.delete();
            return false;
        }
    }
}
