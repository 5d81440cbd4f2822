/*
 * Rebuilds a zzhl from a SafeParcel-formatted Parcel and creates zzhl arrays for the Parcelable
 * contract. createFromParcel reads the object header to learn where the object ends. It then reads
 * tagged fields, in whatever order they appear, until that end. Finally it passes all eight
 * collected values to the zzhl constructor in a fixed order.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.ads.zzhl;

/**
 * Creates a new {@link zzhl} object for incoming requests on the {@link
 * android.os.Parcel} object.
 */
public final class CacheEntryCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Holds the end position of this object's data, which serves as the loop bound and is
        // checked again by ensureAtEnd.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        // Fields absent from the parcel keep these defaults: null for the strings and the bundle,
        // 0 for the longs and false for the boolean.
        String stringField2 = null;
        long longField3 = 0;
        String stringField4 = null;
        String stringField5 = null;
        String stringField6 = null;
        Bundle bundle = null;
        boolean booleanField8 = false;
        long longField9 = 0;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = parcel.readInt();
            // The low 16 bits of each header hold the field id; a header whose low bits are 7, for
            // example, routes to the bundle case.
            switch (65535 & readHeader) {
                case 2:
                    stringField2 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 3:
                    longField3 = SafeParcelReader.readLong(parcel, readHeader);
                    break;
                case 4:
                    stringField4 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 5:
                    stringField5 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 6:
                    stringField6 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 7:
                    bundle = SafeParcelReader.createBundle(parcel, readHeader);
                    break;
                case 8:
                    booleanField8 = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 9:
                    longField9 = SafeParcelReader.readLong(parcel, readHeader);
                    break;
                // Unknown ids, such as 1 or 10, are skipped using the size in their header instead
                // of failing.
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new zzhl(stringField2, longField3, stringField4, stringField5, stringField6, bundle, booleanField8,
                longField9);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzhl[size];
    }
}
