/*
 * Contract for writing an encoding of the first len bytes of data to out and returning the count
 * written.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.io.IOException;
import java.io.OutputStream;

public interface Encoder {
    int encode(final byte[] data, final int len, final OutputStream out) throws IOException;
}
