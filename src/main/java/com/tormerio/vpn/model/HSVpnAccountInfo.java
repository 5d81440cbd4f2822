/*
 * Immutable snapshot of a VPN account: its data and time quotas, its token, and its expiry and
 * renewal dates, carried between components as a Parcelable. The public constructor takes server
 * values and parses the date strings with DeviceUtils2.parseServerDate. The Parcel constructor and
 * writeToParcel must keep the same field order. Each Date is sent as epoch milliseconds, with 0
 * standing for null.
 */
package com.tormerio.vpn.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.fast.proxy.unblock.personal.vpn.free.network.DeviceUtils2;

import java.util.Date;

public class HSVpnAccountInfo implements Parcelable {

    public static final Creator<HSVpnAccountInfo> CREATOR = new Creator<HSVpnAccountInfo>() {
        @Override
        public HSVpnAccountInfo createFromParcel(Parcel in) {
            return new HSVpnAccountInfo(in);
        }

        @Override
        public HSVpnAccountInfo[] newArray(int size) {
            return new HSVpnAccountInfo[size];
        }
    };
    public final long dataLimit;
    public final long dataUsed;
    public final long dataRemaining;
    public final String accountToken;

    public final long timeLimit;
    public final long timeUsed;
    public final long timeRemaining;

    @Nullable
    public final String expireDateText;
    @Nullable
    public final Date expireDate;

    public final String renewDateText;
    public final Date renewDate;

    @SuppressWarnings("WeakerAccess")
    public HSVpnAccountInfo(long dataLimit, long dataUsed, long dataRemaining, long timeLimit, long timeUsed, long timeRemaining, String accountToken, String expireDateText, String renewDateText) {
        this.dataLimit = dataLimit == -1 ? UNSET_VALUE : dataLimit;
        this.dataUsed = dataUsed;
        this.dataRemaining = dataRemaining;
        this.timeLimit = timeLimit == -1 ? UNSET_VALUE : timeLimit;
        this.timeUsed = timeUsed;
        this.timeRemaining = timeRemaining;
        this.accountToken = accountToken;
        this.expireDateText = expireDateText;
        // A null expireDateText gives a null expireDate without calling the parser. renewDateText
        // is always passed to the parser, including when it is null.
        this.expireDate = expireDateText == null ? null : DeviceUtils2.parseServerDate(expireDateText);
        this.renewDateText = renewDateText;
        this.renewDate = DeviceUtils2.parseServerDate(renewDateText);
    }

    protected HSVpnAccountInfo(Parcel in) {
        dataLimit = in.readLong();
        dataUsed = in.readLong();
        dataRemaining = in.readLong();
        timeLimit = in.readLong();
        timeUsed = in.readLong();
        timeRemaining = in.readLong();
        accountToken = in.readString();
        expireDateText = in.readString();
        // 0 is the marker writeToParcel uses for a null Date, so a date at exactly the epoch also
        // reads back as null.
        long expireDateTime = in.readLong();
        expireDate = expireDateTime == 0 ? null : new Date(expireDateTime);
        renewDateText = in.readString();
        long renewDateTime = in.readLong();
        renewDate = renewDateTime == 0 ? null : new Date(renewDateTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(dataLimit);
        dest.writeLong(dataUsed);
        dest.writeLong(dataRemaining);
        dest.writeLong(timeLimit);
        dest.writeLong(timeUsed);
        dest.writeLong(timeRemaining);
        dest.writeString(accountToken);
        dest.writeString(expireDateText);
        dest.writeLong(expireDate == null ? 0 : expireDate.getTime());
        dest.writeString(renewDateText);
        dest.writeLong(renewDate == null ? 0 : renewDate.getTime());
    }

    /**
     * Assigned to dataLimit or timeLimit when the constructor receives -1. Parceled copies carry
     * the stored number, not a link to this field.
     */
    public static long UNSET_VALUE = Long.MAX_VALUE;
}
