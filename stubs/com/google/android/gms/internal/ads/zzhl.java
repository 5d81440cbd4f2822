/*
 * All fields go inside one object header, and a null url, key, type, data or extras is left out of
 * the parcel, since each is written with false as its last argument.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.fast.proxy.unblock.personal.vpn.free.network.CacheEntryCreator;

/**
 * Stand-in for play-services-ads' cache request parcel (not served by any registry reachable here):
 * its eight values as safe-parcel fields 2 to 9, read back by the app's CacheEntryCreator.
 */
public class zzhl implements Parcelable {
    public static final Parcelable.Creator<zzhl> CREATOR = new CacheEntryCreator();

    public final String url;
    public final long time;
    public final String key;
    public final String type;
    public final String data;
    public final Bundle extras;
    public final boolean flag;
    public final long size;

    public zzhl(String url, long time, String key, String type, String data, Bundle extras, boolean flag, long size) {
        this.url = url;
        this.time = time;
        this.key = key;
        this.type = type;
        this.data = data;
        this.extras = extras;
        this.flag = flag;
        this.size = size;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, url, false);
        SafeParcelWriter.writeLong(parcel, 3, time);
        SafeParcelWriter.writeString(parcel, 4, key, false);
        SafeParcelWriter.writeString(parcel, 5, type, false);
        SafeParcelWriter.writeString(parcel, 6, data, false);
        SafeParcelWriter.writeBundle(parcel, 7, extras, false);
        SafeParcelWriter.writeBoolean(parcel, 8, flag);
        SafeParcelWriter.writeLong(parcel, 9, size);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
