/*
 * Standard Base64 encoder with '=' padding. Each 3 input bytes become 4 characters from the
 * 64-entry alphabet, and a trailing 1 or 2 bytes become one padded 4-character group. A reverse
 * lookup table is filled at construction.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.io.IOException;
import java.io.OutputStream;

public final class Base64Encoder implements Encoder {
    protected final byte[] ENCODE_TABLE = new byte[]{(byte) 'A', (byte) 'B', (byte) 'C', (byte) 'D',
            (byte) 'E', (byte) 'F', (byte) 'G', (byte) 'H', (byte) 'I',
            (byte) 'J', (byte) 'K', (byte) 'L', (byte) 'M', (byte) 'N',
            (byte) 'O', (byte) 'P', (byte) 'Q', (byte) 'R', (byte) 'S',
            (byte) 'T', (byte) 'U', (byte) 'V', (byte) 'W', (byte) 'X',
            (byte) 'Y', (byte) 'Z', (byte) 'a', (byte) 'b', (byte) 'c',
            (byte) 'd', (byte) 'e', (byte) 'f', (byte) 'g', (byte) 'h',
            (byte) 'i', (byte) 'j', (byte) 'k', (byte) 'l', (byte) 'm',
            (byte) 'n', (byte) 'o', (byte) 'p', (byte) 'q', (byte) 'r',
            (byte) 's', (byte) 't', (byte) 'u', (byte) 'v', (byte) 'w',
            (byte) 'x', (byte) 'y', (byte) 'z', (byte) '0', (byte) '1',
            (byte) '2', (byte) '3', (byte) '4', (byte) '5', (byte) '6',
            (byte) '7', (byte) '8', (byte) '9', (byte) '+', (byte) '/'};

    protected byte padding = (byte) '=';

    /**
     * Indexed by alphabet character code (all below 128), giving that character's 6-bit value. For
     * example, 'A' maps to 0 and '/' maps to 63.
     */
    protected final byte[] decodeTable = new byte[128];

    public Base64Encoder() {
        initDecodeTable();
    }

    private void initDecodeTable() {

        int i;

        for (i = 0; i < ENCODE_TABLE.length; i++) {
            decodeTable[ENCODE_TABLE[i]] = (byte) i;
        }
    }

    @Override
    public int encode(byte[] data, int length, OutputStream out) throws IOException {

        // Splits the input into whole 3-byte groups plus a remainder of 0, 1 or 2 bytes, which is
        // handled after the loop.
        int modulus = length % 3;
        int dataLength = (length - modulus);
        int a1, a2, a3;

        for (int i = 0; i < dataLength; i += 3) {

            // Masking with 0xff turns signed bytes into 0–255, so the shifts don't carry sign
            // bits.
            a1 = data[i] & 0xff;
            a2 = data[i + 1] & 0xff;
            a3 = data[i + 2] & 0xff;

            // Writes four 6-bit slices of the 24 bits. For example, "Man" (0x4D 0x61 0x6E) gives
            // 19, 22, 5 and 46, which encode as "TWFu".
            out.write(ENCODE_TABLE[(a1 >>> 2) & 0x3f]);
            out.write(ENCODE_TABLE[((a1 << 4) | (a2 >>> 4)) & 0x3f]);
            out.write(ENCODE_TABLE[((a2 << 2) | (a3 >>> 6)) & 0x3f]);
            out.write(ENCODE_TABLE[a3 & 0x3f]);
        }

        // Tack padding on the end.

        int b1;

        switch (modulus) {
            case 1:
                // One input byte remains, so put one 4 char sequence out. This sequence will be
                // XX==

                a1 = data[dataLength] & 0xff;

                out.write(ENCODE_TABLE[(a1 >>> 2) & 0x3f]);
                // The low 2 bits of the byte are shifted into the top of a 6-bit value. For
                // example, 'M' (0x4D) gives 19 and 16, which encode as "TQ==".
                out.write(ENCODE_TABLE[(a1 << 4) & 0x3f]);

                out.write(padding);
                out.write(padding);
                break;
            case 2:
                // Two input bytes remain, so put one 4 char sequence out. This sequence will be
                // XXX=.

                a1 = data[dataLength] & 0xff;
                b1 = data[dataLength + 1] & 0xff;

                out.write(ENCODE_TABLE[(a1 >>> 2) & 0x3f]);
                out.write(ENCODE_TABLE[((a1 << 4) | (b1 >>> 4)) & 0x3f]);
                out.write(ENCODE_TABLE[(b1 << 2) & 0x3f]);

                out.write(padding);
                break;
        }

        // Returns the number of characters written. For example, 5 input bytes make one full group
        // plus one padded group, so 8.
        return (dataLength / 3) * 4 + ((modulus == 0) ? 0 : 4);
    }
}
