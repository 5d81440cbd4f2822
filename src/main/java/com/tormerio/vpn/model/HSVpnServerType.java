/*
 * Value type naming a server location by country and city, compared and hashed on both strings and
 * parceled as country then city. HSVpnServerRegion uses it as its type.
 */
package com.tormerio.vpn.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HSVpnServerType implements Parcelable {

    public static final Parcelable.Creator<HSVpnServerType> CREATOR = new Parcelable.Creator<HSVpnServerType>() {
        @Override
        public HSVpnServerType createFromParcel(Parcel in) {
            return new HSVpnServerType(in);
        }

        @Override
        public HSVpnServerType[] newArray(int size) {
            return new HSVpnServerType[size];
        }
    };
    public final String country;
    public final String city;

    public HSVpnServerType(String country, String city) {
        this.country = country;
        this.city = city;
    }

    protected HSVpnServerType(Parcel in) {
        country = in.readString();
        city = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(country);
        dest.writeString(city);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof HSVpnServerType) {
            // Both fields are compared with equals, so a null country or city on this object
            // throws. Objects of other classes fall through to identity comparison, which is false
            // at that point.
            return country.equals(((HSVpnServerType) o).country) && city.equals(((HSVpnServerType) o).city);
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // The sum of both hash codes, which equal types always share. Swapped values collide, for
        // example "a"/"b" and "b"/"a".
        return country.hashCode() + city.hashCode();
    }

    @Override
    public String toString() {
        return country + "-" + city;
    }

}
