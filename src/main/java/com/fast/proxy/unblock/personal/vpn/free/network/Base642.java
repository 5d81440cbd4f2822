/*
 * Base64-encodes a byte array into a new byte array using one shared Base64Encoder, writing
 * through an in-memory stream.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class Base642 {
    private static final Encoder ENCODER;

    static {
        ENCODER = new Base64Encoder();
    }

    public static byte[] encode(final byte[] data) {

        // Presizes the stream to the padded output length. For example, 5 input bytes give
        // ((5+2)/3)*4 = 8.
        final int expectedEncodedBytes = (((data.length + 2) / 3) * 4);

        ByteArrayOutputStream baos = new ByteArrayOutputStream(expectedEncodedBytes);

        try {
            ENCODER.encode(data, data.length, baos);
        } catch (IOException e) {
            // Wraps the IOException from the encoder contract as an unchecked exception.
            throw new RuntimeException("exception encoding base64 string: " + e);
        }

        return baos.toByteArray();
    }
}
