/*
 * One VPN server endpoint with a name, an address, an extra string and a fixed ping value, plus a
 * latency and timestamp that updateLatency changes after measurement. latency starts at
 * Long.MAX_VALUE, which HSVpnServerRegion treats as not yet measured. Both sides use the same
 * parcel order: name, address, extra, pingValue, latency, timestamp.
 */
package com.tormerio.vpn.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HSVpnServerNode implements Parcelable {

    public static final Creator<HSVpnServerNode> CREATOR = new Creator<HSVpnServerNode>() {
        @Override
        public HSVpnServerNode createFromParcel(Parcel in) {
            return new HSVpnServerNode(in);
        }

        @Override
        public HSVpnServerNode[] newArray(int size) {
            return new HSVpnServerNode[size];
        }
    };
    public final String name;
    public final String extra;
    public final String address;
    public final int pingValue;
    public long latency = Long.MAX_VALUE;
    private long timestamp;

    protected HSVpnServerNode(Parcel in) {
        name = in.readString();
        address = in.readString();
        extra = in.readString();
        pingValue = in.readInt();
        latency = in.readLong();
        timestamp = in.readLong();
    }

    /**
     * The md5 and sping arguments are stored as extra and pingValue. latency stays at
     * Long.MAX_VALUE and timestamp at 0 until updateLatency runs.
     */
    public HSVpnServerNode(String name, String address, String md5, int sping) {
        this.name = name;
        this.address = address;
        this.pingValue = sping;
        this.extra = md5;
    }

    /**
     * Copies every field, including the measured latency and timestamp, so the copy can be updated
     * without touching the source node.
     */
    public HSVpnServerNode(HSVpnServerNode node) {
        this.name = node.name;
        this.address = node.address;
        this.extra = node.extra;
        this.pingValue = node.pingValue;
        this.latency = node.latency;
        this.timestamp = node.timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(extra);
        dest.writeInt(pingValue);
        dest.writeLong(latency);
        dest.writeLong(timestamp);
    }

    /**
     * Sets both values together, so the timestamp always belongs to the latency stored with it.
     */
    public final void updateLatency(long latency, long timestamp) {
        this.latency = latency;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        // Prints extra as it is and leaves out latency and timestamp.
        return name + ":" + address + ";extra=" + extra + ";sping=" + pingValue;
    }


}
