/*
 * Rebuilds a zzang from a SafeParcelable-encoded Parcel: each field header is read, sent by its id
 * to the matching SafeParcelReader call, and the collected values go to the zzang constructor.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.ads.zzang;

public final class AdSettingsParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads the object header and returns the position where this object's data ends; the loop
        // must stop there.
        int endPosition = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        int i = 0;
        boolean z = false;
        boolean z2 = false;
        // Fields absent from the parcel keep these defaults: null, 0 and false.
        int i2 = 0;
        while (parcel.dataPosition() < endPosition) {
            int fieldHeader = parcel.readInt();
            // The low 16 bits of each field header hold the field id.
            switch (65535 & fieldHeader) {
                case 2:
                    str = SafeParcelReader.createString(parcel, fieldHeader);
                    break;
                case 3:
                    i2 = SafeParcelReader.readInt(parcel, fieldHeader);
                    break;
                case 4:
                    i = SafeParcelReader.readInt(parcel, fieldHeader);
                    break;
                case 5:
                    z2 = SafeParcelReader.readBoolean(parcel, fieldHeader);
                    break;
                case 6:
                    z = SafeParcelReader.readBoolean(parcel, fieldHeader);
                    break;
                default:
                    // Unknown ids are skipped by their encoded size, so a parcel with extra ids
                    // still parses.
                    SafeParcelReader.skipUnknownField(parcel, fieldHeader);
                    break;
            }
        }
        // Throws if reading ran past or stopped short of endPosition.
        SafeParcelReader.ensureAtEnd(parcel, endPosition);
        // Argument order differs from id order: field 3 goes second, field 4 third, field 5 fourth
        // and field 6 fifth.
        return new zzang(str, i2, i, z2, z);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzang[size];
    }

}
