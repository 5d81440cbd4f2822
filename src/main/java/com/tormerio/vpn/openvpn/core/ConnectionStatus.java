/*
 * writeToParcel sends the ordinal and CREATOR indexes values() with it, so both processes need the
 * same constant order; reordering or inserting constants changes what a sent value means.
 */
package com.tormerio.vpn.openvpn.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The level of the VPN connection, as the service reports it to its callbacks. It crosses the
 * process boundary as its ordinal.
 */
public enum ConnectionStatus implements Parcelable {
    LEVEL_START,
    LEVEL_CONNECTING,
    LEVEL_CONNECTED,
    LEVEL_NOT_CONNECTED,
    UNKNOWN_LEVEL;

    public static final Creator<ConnectionStatus> CREATOR = new Creator<ConnectionStatus>() {
        @Override
        public ConnectionStatus createFromParcel(Parcel in) {
            // An int out of range, such as 5 with five constants, throws
            // ArrayIndexOutOfBoundsException.
            return values()[in.readInt()];
        }

        @Override
        public ConnectionStatus[] newArray(int size) {
            return new ConnectionStatus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }
}
