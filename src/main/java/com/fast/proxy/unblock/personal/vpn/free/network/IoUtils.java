/*
 * Static helpers that share no state except the HEX digit table.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Stream and string helpers of the crash-capture code.
 */
public final class IoUtils {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * Both a null argument and a failed close are ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * As closeQuietly, but the failure is reported.
     */
    public static void closeSafely(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // The failure is passed to the CrashReporter singleton instead of being thrown.
                CrashReporter.getInstance().logException(e);
            }
        }
    }

    /**
     * Reads until read() returns -1 and decodes the result as UTF-8; the stream is left open for
     * the caller.
     */
    public static String readString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    /**
     * Keeps only letters and digits, in lower case; null stays null.
     */
    public static String sanitize(String value) {
        // For example, "Ab-1 C" becomes "ab1c", and Locale.US keeps the lower-casing the same
        // whatever the device language.
        return value == null ? null : value.replaceAll("[^A-Za-z0-9]", "").toLowerCase(Locale.US);
    }

    public static String toHex(byte[] bytes) {
        // Two characters per byte, so an empty array gives an empty string.
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask matters because >> on a negative byte keeps the sign: 0xAB gives indices 10
            // and 11, so "ab".
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0xF];
            chars[i * 2 + 1] = HEX[bytes[i] & 0xF];
        }
        return new String(chars);
    }

    /**
     * The version the app bundles as its string resource io_fabric_unity_crashlytics_version (the
     * name ManifestVersionProvider reads from metadata), or null when it has none.
     */
    public static String readCachedVersion(Context context) {
        // getIdentifier returns 0 when no such resource exists, and that case gives null.
        int id = context.getResources().getIdentifier("io_fabric_unity_crashlytics_version", "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}
