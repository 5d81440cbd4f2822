/*
 * Wraps a byte array with value equality. Instances come from UTF-8 encoding a string or from
 * copying a prefix of an array. They compare byte by byte and compute their hash once and cache
 * it. A range can be copied back out into a caller's array.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.io.UnsupportedEncodingException;

final class ByteString {
    public static final ByteString EMPTY = new ByteString(new byte[0]);
    final byte[] data;
    /**
     * Zero means not yet computed; hashCode stores 1 in place of a computed zero, so the hash is
     * calculated only once.
     */
    private volatile int hash = 0;

    private ByteString(byte[] data) {
        this.data = data;
    }

    public static ByteString encodeUtf8(String value) {
        try {
            return new ByteString(value.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UTF-8 not supported.", e);
        }
    }

    /**
     * Copies the first size bytes into a new array, so later writes to the source do not affect
     * the result; a size above the source length makes arraycopy throw.
     */
    public static ByteString copyOf(byte[] serializedEvent, int size) {
        byte[] newArray = new byte[size];
        System.arraycopy(serializedEvent, 0, newArray, 0, size);
        return new ByteString(newArray);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof ByteString)) {
            return false;
        } else {
            ByteString other = (ByteString) o;
            int data1Length = this.data.length;
            if (data1Length == other.data.length) {
                byte[] buffer1 = this.data;
                byte[] buffer2 = other.data;
                for (int i = 0; i < data1Length; i++) {
                    if (buffer1[i] != buffer2[i]) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    }

    @Override
    public final int hashCode() {
        int h = hash;
        if (h == 0) {
            byte[] data = this.data;
            // Seeding with the length makes zero-filled arrays of different lengths hash
            // differently: one zero byte gives 1*31=31, two give (2*31)*31=1922.
            h = data.length;
            int i = 0;
            while (i < data.length) {
                h = (h * 31) + data[i];
                i++;
            }
            if (h == 0) {
                h = 1;
            }
            hash = h;
        }
        return h;
    }

    /**
     * offset is the start position in this string, byteCount is the start position in sink, and
     * size is the number of bytes copied.
     */
    public final void copyTo(byte[] sink, int offset, int byteCount, int size) {
        System.arraycopy(this.data, offset, sink, byteCount, size);
    }
}
