/*
 * Holds the context, target directory and file naming parts for subclasses, and makes sure the
 * directory exists before any file is written.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes files named prefix...suffix into one directory; a subclass gives each new file's stream.
 */
public abstract class BaseFileWriter {
    final Context context;
    final File directory;
    final String filePrefix;
    final String fileSuffix;

    public BaseFileWriter(Context context, File directory, String filePrefix, String fileSuffix) throws IOException {
        this.context = context;
        this.directory = directory;
        this.filePrefix = filePrefix;
        this.fileSuffix = fileSuffix;
        // An existing directory passes the isDirectory check. mkdirs returns false when a plain
        // file already holds the path, and the constructor then throws.
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Could not create directory " + directory);
        }
    }

    public abstract OutputStream createOutputStream(File newFile) throws IOException;
}
