/*
 * Orders byte arrays by length, shortest first; the subtraction cannot overflow because lengths
 * are never negative.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.Comparator;

public final class ByteArrayLengthComparator implements Comparator<byte[]> {

    @Override
    public final int compare(byte[] obj, byte[] obj2) {
        return obj.length - obj2.length;
    }

}
