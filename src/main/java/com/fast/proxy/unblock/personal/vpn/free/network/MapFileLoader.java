/*
 * Loads a string-keyed map from a file or an app asset. It reads first with MapStreamReader; if
 * that gives an empty map, it reopens the source and reads it with BinaryMapReader, under a name
 * taken from the file name. Any exception, including one thrown by either reader, makes the result
 * null. The stream is closed in finally.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public final class MapFileLoader {
    public static Map<String, Object> loadMapFromFile(File file) {
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            Map<String, Object> read = MapStreamReader.read(fileInputStream);
            if (read.isEmpty()) {
                // Nothing read in the plain format: reopen and read it as a binary map
                fileInputStream.close();
                // Cleared before reopening, so that if the new open throws, finally does not close
                // the stream a second time.
                fileInputStream = null;
                fileInputStream = new FileInputStream(file);
                read = BinaryMapReader.read(fileInputStream, BinaryMapReader.nameOf(file.getName()));
            }
            return read;
        } catch (Exception e) {
            // Failure returns null rather than an empty map; an empty map is returned as is if the
            // binary read also gives one.
            return null;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    public static Map<String, Object> loadMapFromAsset(AssetManager assetManager, String fileName) {
        InputStream inputStream = null;
        try {
            inputStream = assetManager.open(fileName);
            Map<String, Object> read = MapStreamReader.read(inputStream);
            if (read.isEmpty()) {
                // Nothing read in the plain format: reopen and read it as a binary map
                inputStream.close();
                // Cleared for the same reason as in loadMapFromFile: a failed reopen must not lead
                // finally to close the old stream again.
                inputStream = null;
                inputStream = assetManager.open(fileName);
                read = BinaryMapReader.read(inputStream, BinaryMapReader.nameOf(fileName));
            }
            return read;
        } catch (Exception e) {
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }
}
