/*
 * A Parcelable with no fields: writeToParcel writes nothing, and describeContents returns 0
 * because it holds no file descriptors.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The ad request sent with a loader builder request (it carries no fields the code sets).
 */
public class AdRequestParcel implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
