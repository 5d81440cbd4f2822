package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.internal.ads.zzgy;

import java.util.Comparator;

/**
 * Compares two {@link zzgy}.
 *
 * <p>Orders by {@code zzajg} first, then by {@code value}.
 */
public final class EntryComparator implements Comparator {
    /**
     * Orders ascending by zzajg, breaking ties by value ascending. Objects that are not zzgy fail
     * the casts with ClassCastException.
     */
    @Override
    public final int compare(Object entry1, Object entry2) {
        zzgy l1 = (zzgy) entry1;
        zzgy l2 = (zzgy) entry2;
        int result = l1.zzajg - l2.zzajg;
        if (result == 0) {
            return Long.compare(l1.value, l2.value);
        } else {
            return result;
        }
    }
}
