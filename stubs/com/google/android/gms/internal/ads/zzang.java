/*
 * All fields go inside one object header, and a null zzcw is left out of the parcel because it is
 * written with false as its last argument.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.fast.proxy.unblock.personal.vpn.free.network.AdSettingsParcelCreator;

/**
 * Stand-in for play-services-ads' ad settings parcel (not served by any registry reachable here):
 * its five values as safe-parcel fields 2 to 6, read back by the app's AdSettingsParcelCreator.
 */
public class zzang implements Parcelable {
    public static final Parcelable.Creator<zzang> CREATOR = new AdSettingsParcelCreator();

    public final String zzcw;
    public final int version;
    public final int zzcve;
    public final boolean flag1;
    public final boolean flag2;

    public zzang(String zzcw, int version, int zzcve, boolean flag1, boolean flag2) {
        this.zzcw = zzcw;
        this.version = version;
        this.zzcve = zzcve;
        this.flag1 = flag1;
        this.flag2 = flag2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, zzcw, false);
        SafeParcelWriter.writeInt(parcel, 3, version);
        SafeParcelWriter.writeInt(parcel, 4, zzcve);
        SafeParcelWriter.writeBoolean(parcel, 5, flag1);
        SafeParcelWriter.writeBoolean(parcel, 6, flag2);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
