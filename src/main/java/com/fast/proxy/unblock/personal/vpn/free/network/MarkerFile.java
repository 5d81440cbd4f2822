/*
 * Points to a named file in a directory that a LogFileProvider resolves on each call, and can
 * create that file empty.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.io.File;
import java.io.IOException;

final class MarkerFile {
    private final String name;
    private final UserLogManager.LogFileProvider directory;

    public MarkerFile(String fileName, UserLogManager.LogFileProvider fileDirectory) {
        this.name = fileName;
        this.directory = fileDirectory;
    }

    final File getFile() {
        // The directory is looked up on every call, so a change in the provider's directory is
        // picked up without rebuilding this object.
        return new File(this.directory.getDirectory(), this.name);
    }

    public final boolean create() {
        boolean result = false;
        try {
            // createNewFile returns false if the file already exists; an IOException is logged and
            // also yields false.
            return getFile().createNewFile();
        } catch (IOException e) {
            Logger.log();
            new StringBuilder("Error creating marker: ").append(this.name);
            return result;
        }
    }
}
