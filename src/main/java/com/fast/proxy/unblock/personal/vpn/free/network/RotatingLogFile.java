/*
 * Keeps a timestamped text log in a TapeFile queue, capped at 65536 bytes, by appending entries
 * and dropping the oldest ones. The queue is opened lazily on first use and reopened after
 * closeQueue or deleteLog. Snapshots read all entries into one buffer for byte or ByteString
 * export.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

final class RotatingLogFile implements LogWriter {
    private final File file;
    private final int maxBytes;
    /**
     * Null until ensureOpen succeeds, and null again after closeQueue; every method checks for
     * null before using it.
     */
    private TapeFile queue;

    public final class Snapshot {
        public final byte[] data;
        public final int length;

        public Snapshot(byte[] data, int length) {
            this.data = data;
            this.length = length;
        }
    }

    public RotatingLogFile(File file) {
        this.file = file;
        this.maxBytes = 65536;
    }

    /**
     * Returns null when the file does not exist or cannot be opened; after a read error the
     * entries gathered so far are still returned.
     */
    private Snapshot readSnapshot() {
        if (this.file.exists()) {
            ensureOpen();
            if (this.queue != null) {
                // One-element array so the anonymous visitor can update the fill offset, since
                // captured locals cannot be reassigned.
                final int[] lengthRef = new int[1];
                final byte[] data = new byte[this.queue.size()];
                try {
                    this.queue.read(new TapeFile.StreamVisitor() {
                        @Override
                        public final void visit(InputStream is, int length) throws IOException {
                            try {
                                is.read(data, lengthRef[0], length);
                                lengthRef[0] = lengthRef[0] + length;
                            } finally {
                                is.close();
                            }
                        }
                    });
                } catch (IOException e) {
                    Logger.log();
                }
                return new Snapshot(data, lengthRef[0]);
            }
        }
        return null;
    }

    private void ensureOpen() {
        // On failure the queue stays null, so callers skip their work and the next call tries to
        // open again.
        if (this.queue == null) {
            try {
                this.queue = new TapeFile(this.file);
            } catch (IOException e) {
                Logger.log();
                new StringBuilder("Could not open log file: ").append(this.file);
            }
        }
    }

    @Override
    public final void deleteLog() {
        // The queue is closed before the file is deleted, so the next append reopens a fresh file.
        closeQueue();
        this.file.delete();
    }

    @Override
    public final byte[] getLogBytes() {
        Snapshot snapshot = readSnapshot();
        return snapshot == null ? null : snapshot.data;
    }

    @Override
    public final void closeQueue() {
        IoUtils.closeQuietly(this.queue);
        this.queue = null;
    }

    @Override
    public final ByteString getLogPayload() {
        Snapshot snapshot = readSnapshot();
        // The copy covers only the bytes actually filled, length, rather than the whole buffer.
        return snapshot == null ? null : ByteString.copyOf(snapshot.data, snapshot.length);
    }

    @Override
    public final void append2(long timestamp, String line) {
        ensureOpen();
        if (this.queue != null) {
            try {
                if (line == null) {
                    line = "null";
                }
                // A quarter of the cap is 16384; a longer line keeps only its last 16384
                // characters behind a "..." prefix.
                int maxLineBytes = this.maxBytes / 4;
                if (line.length() > maxLineBytes) {
                    line = "..." + line.substring(line.length() - maxLineBytes, line.length());
                }
                // Carriage returns and newlines become spaces so that each entry stays on one
                // line.
                line = line.replaceAll("\r", " ").replaceAll("\n", " ");
                byte[] bytes = String.format(Locale.US, "%d %s%n", new Object[]{Long.valueOf(timestamp), line}).getBytes("UTF-8");
                this.queue.append(bytes, bytes.length);
                // Drop the oldest entries until the log fits again
                while (!this.queue.isEmpty() && this.queue.size() > this.maxBytes) {
                    this.queue.removeFirst();
                }
            } catch (IOException e) {
                Logger.log();
            }
        }
    }
}
