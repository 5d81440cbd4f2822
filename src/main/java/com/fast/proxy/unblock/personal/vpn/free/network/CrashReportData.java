/*
 * Represents an on-disk crash report as a fixed array of files plus an identifier, exposed through
 * the SessionFiles interface; flush deletes every file in the array.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

final class CrashReportData implements SessionFiles {
    private final File[] files;
    private final Map<String, String> attributes;
    private final String id;

    public CrashReportData(String reportId, File[] reportFiles) {
        this.files = reportFiles;
        // Copies the default attributes into a new map, so this report's map is separate from the
        // shared defaults.
        this.attributes = new HashMap<>(SessionDefaults.ATTRIBUTES);
        this.id = reportId;
    }

    @Override
    public final File[] listFiles() {
        return this.files;
    }

    @Override
    public final Map<String, String> getAttributes() {
        // Callers get a read-only view, and the shown code never modifies the map after
        // construction.
        return Collections.unmodifiableMap(this.attributes);
    }

    @Override
    public final void flush() {
        for (File file : this.files) {
            Logger.log();
            new StringBuilder("Removing invalid report file at ").append(file.getPath());
            file.delete();
        }
    }

    @Override
    public final int getCount() {
        return SessionFiles.Kind.LARGE;
    }

    @Override
    public final String getId() {
        return this.id;
    }

    @Override
    public final File getDirectory() {
        // Requires a non-empty file array; the first file is returned as the report location.
        return this.files[0];
    }

    @Override
    public final String getName2() {
        return this.files[0].getName();
    }
}
