/*
 * Orders zzgp objects by zzhc() ascending, then by zzhb() ascending, and on a tie in both puts the
 * one with the larger area first.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.internal.ads.zzgp;

import java.util.Comparator;

/**
 * Comparator for {@link zzgp} objects.
 */
public final class RectComparator implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        zzgp first = (zzgp) left;
        zzgp second = (zzgp) right;
        if (first.zzhc() < second.zzhc()) {
            return -1;
        } else if (first.zzhc() > second.zzhc()) {
            return 1;
        } else if (first.zzhb() < second.zzhb()) {
            return -1;
        } else if (first.zzhb() > second.zzhb()) {
            return 1;
        } else {
            // Area is (zzhe - zzhc) times (zzhd - zzhb); for tied items with areas 6 and 4, the
            // area-6 item sorts first because compare returns -1.
            float firstArea = (first.zzhe() - first.zzhc())
                    * (first.zzhd() - first.zzhb());
            float secondArea = (second.zzhe() - second.zzhc())
                    * (second.zzhd() - second.zzhb());
            if (firstArea > secondArea) {
                return -1;
            } else if (firstArea < secondArea) {
                return 1;
            } else {
                return 0;
            }
        }
    }
}
