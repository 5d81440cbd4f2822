/*
 * Every record lives in memory in a LinkedList, and the whole list is written to the file again
 * after each append or removeFirst, so the file always holds the full queue in the
 * length-then-bytes form the constructor reads back. usedBytes counts payload bytes only, not the
 * 4-byte headers. Each operation that touches the list is synchronized on the instance. The
 * constructor loads an existing file or writes an empty one; close does nothing because no stream
 * stays open.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.LinkedList;

/**
 * A first-in, first-out queue of byte records kept in one file: each record is its length (4
 * bytes) and then its bytes. The file is rewritten on each change.
 */
final class TapeFile implements Closeable {
    interface StreamVisitor {
        void visit(InputStream in, int length) throws IOException;
    }

    private final File file;
    private final LinkedList<byte[]> records = new LinkedList<>();
    private int usedBytes;

    TapeFile(File file) throws IOException {
        this.file = file;
        if (!file.exists()) {
            write();
            return;
        }
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            while (in.available() > 0) {
                // The 4-byte prefix gives the record's length: a prefix of 5 makes readFully take
                // exactly 5 bytes, and a file cut short throws EOFException, so the constructor
                // fails.
                byte[] record = new byte[in.readInt()];
                in.readFully(record);
                records.add(record);
                usedBytes += record.length;
            }
        }
    }

    /**
     * The bytes the records hold.
     */
    synchronized int size() {
        return usedBytes;
    }

    synchronized boolean isEmpty() {
        return records.isEmpty();
    }

    synchronized void append(byte[] data, int count) throws IOException {
        // Copies the first count bytes, so later changes to the caller's buffer leave the stored
        // record alone; a 10-byte buffer with count 4 stores 4 bytes and adds 4 to usedBytes.
        records.add(Arrays.copyOf(data, count));
        usedBytes += count;
        write();
    }

    synchronized void removeFirst() throws IOException {
        // On an empty queue removeFirst throws NoSuchElementException; check isEmpty first.
        usedBytes -= records.removeFirst().length;
        write();
    }

    synchronized void read(StreamVisitor visitor) throws IOException {
        for (byte[] record : records) {
            visitor.visit(new ByteArrayInputStream(record), record.length);
        }
    }

    @Override
    public void close() {
    }

    private void write() throws IOException {
        // FileOutputStream truncates the file, so each write replaces the old contents with the
        // current list.
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
            for (byte[] record : records) {
                out.writeInt(record.length);
                out.write(record);
            }
        }
    }
}
