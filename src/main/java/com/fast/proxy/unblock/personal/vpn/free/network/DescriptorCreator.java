/*
 * Rebuilds a zzhi from a SafeParcel-formatted Parcel. createFromParcel walks the tagged fields up
 * to the end position given by the header. It keeps only field 2, read as a ParcelFileDescriptor,
 * and skips every other id by its encoded size. It then checks that reading stopped exactly at the
 * end.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.ads.zzhi;

/**
 * Creates a new {@link zzhi} object for incoming requests on the {@link
 * android.os.Parcel} object.
 */
public final class DescriptorCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        // Stays null when field 2 is absent, in which case the zzhi is built with a null
        // descriptor.
        ParcelFileDescriptor parcelFileDescriptor = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = parcel.readInt();
            switch (65535 & readHeader) {
                case 2:
                    parcelFileDescriptor = (ParcelFileDescriptor) SafeParcelReader.createParcelable(parcel, readHeader,
                            ParcelFileDescriptor.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new zzhi(parcelFileDescriptor);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzhi[size];
    }
}
