package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.fast.proxy.unblock.personal.vpn.free.network.DescriptorCreator;

/**
 * Stand-in for play-services-ads' cache reply parcel (not served by any registry reachable here):
 * a file descriptor as safe-parcel field 2, read back by the app's DescriptorCreator.
 */
public class zzhi implements Parcelable {
    public static final Parcelable.Creator<zzhi> CREATOR = new DescriptorCreator();

    public final ParcelFileDescriptor descriptor;

    public zzhi(ParcelFileDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 2, descriptor, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
