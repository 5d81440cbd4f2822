/*
 * readFile copies a raw resource into a byte array and gives null on any failure; writeFile
 * replaces a file's content with the text as UTF-8 and gives false on failure. Both close their
 * stream on every path.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads bundled raw resources and writes config files.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * Null when the resource can't be read.
     */
    public static byte[] readFile(Context context, int resId) {
        InputStream in = null;
        try {
            in = context.getResources().openRawResource(resId);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end, which stops the loop; for example, 10000 bytes arrive as
            // 4096, 4096 and 1808.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    public static boolean writeFile(File file, String text) {
        FileOutputStream out = null;
        try {
            // FileOutputStream truncates an existing file, so the old content is replaced, not
            // appended to.
            out = new FileOutputStream(file);
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            IoUtils.closeQuietly(out);
        }
    }
}
