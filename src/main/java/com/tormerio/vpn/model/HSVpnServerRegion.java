/*
 * Groups the server nodes of one HSVpnServerType under a region name. From their latencies it
 * derives a latency level, a count of usable nodes and a random node to connect to. Every
 * constructor creates its own ArrayList for serverNodes, so the list is never null, though the
 * public field still lets callers add or remove nodes. The copy constructor deep-copies the nodes,
 * so measurements can be updated on one copy alone.
 */
package com.tormerio.vpn.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HSVpnServerRegion implements Parcelable, Cloneable {

    public static final Creator<HSVpnServerRegion> CREATOR = new Creator<HSVpnServerRegion>() {
        @Override
        public HSVpnServerRegion createFromParcel(Parcel in) {
            return new HSVpnServerRegion(in);
        }

        @Override
        public HSVpnServerRegion[] newArray(int size) {
            return new HSVpnServerRegion[size];
        }
    };
    public final HSVpnServerType type;
    public final String name;
    public final boolean recommended;
    public final List<HSVpnServerNode> serverNodes;

    /**
     * A null node list in the parcel leaves serverNodes empty rather than null, keeping the
     * non-null list every method here relies on.
     */
    protected HSVpnServerRegion(Parcel in) {
        type = in.readParcelable(HSVpnServerType.class.getClassLoader());
        name = in.readString();
        recommended = in.readByte() != 0;
        serverNodes = new ArrayList<>();
        ArrayList<HSVpnServerNode> serverNodesTemp = in.createTypedArrayList(HSVpnServerNode.CREATOR);
        if (serverNodesTemp != null) {
            serverNodes.addAll(serverNodesTemp);
        }
    }

    public HSVpnServerRegion(HSVpnServerType type, String name, boolean recommended) {
        this.type = type;
        this.name = name;
        this.recommended = recommended;
        serverNodes = new ArrayList<>();
    }

    /**
     * Copies the given list, so later changes to the caller's list do not reach this region, but
     * the node objects themselves are shared. Regions built this way are always marked
     * recommended.
     */
    public HSVpnServerRegion(HSVpnServerType type, String name, List<HSVpnServerNode> serverNodes) {
        this.type = type;
        this.name = name;
        this.recommended = true;
        this.serverNodes = new ArrayList<>(serverNodes);
    }

    public HSVpnServerRegion(HSVpnServerRegion region) {
        this.type = region.type;
        this.name = region.name;
        this.recommended = region.recommended;

        serverNodes = new ArrayList<>();
        for (HSVpnServerNode node : region.serverNodes) {
            serverNodes.add(new HSVpnServerNode(node));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(type, flags);
        dest.writeString(name);
        dest.writeByte((byte) (recommended ? 1 : 0));
        dest.writeTypedList(serverNodes);
    }

    /**
     * Maps a latency to a level: 4 below 800, 3 below 2000, 2 below 3500, 1 below 5000, and 0
     * otherwise. For example, 1500 gives 3, and the unmeasured value Long.MAX_VALUE gives 0.
     */
    public static int toLatencyLevel(long ping) {
        int pingLevel = 0;
        if (ping < 800) {
            pingLevel = 4;
        } else if (ping < 2000) {
            pingLevel = 3;
        } else if (ping < 3500) {
            pingLevel = 2;
        } else if (ping < 5000) {
            pingLevel = 1;
        }
        return pingLevel;
    }

    /**
     * An empty region, or one with no measured node, has a minimum latency of Long.MAX_VALUE and
     * therefore level 0.
     */
    public final int getLatencyLevel(){
        return toLatencyLevel(getMinLatency());
    }

    public final long getMinLatency() {
        long minLatency = Long.MAX_VALUE;
        for (HSVpnServerNode serverNode : serverNodes) {
            minLatency = Math.min(serverNode.latency, minLatency);
        }
        return minLatency;
    }

    public final int size() {
        return serverNodes.size();
    }

    /**
     * Counts the nodes whose level is above 0, meaning latency below 5000, so unmeasured nodes
     * never count.
     */
    public final int countGoodNodes() {
        int count = 0;
        for (HSVpnServerNode serverNode : serverNodes) {
            if (toLatencyLevel(serverNode.latency) != 0) {
                count++;
            }
        }
        return count;
    }

    // Picks a random measured node, falling back to any node when none was measured
    @Nullable
    public final HSVpnServerNode pickNode() {
        // A node counts as measured once its latency is no longer the Long.MAX_VALUE default, even
        // if that latency is too high to be good. For example, with latencies 300, MAX and 6000,
        // the pick is between the 300 and 6000 nodes. The result is null only for an empty region.
        List<HSVpnServerNode> list = new ArrayList<>();
        for (HSVpnServerNode serverNode : serverNodes) {
            if (serverNode.latency != Long.MAX_VALUE) {
                list.add(serverNode);
            }
        }
        return list.isEmpty() ? serverNodes.isEmpty() ? null : serverNodes.get(new Random().nextInt(serverNodes.size())) : list.get(new Random().nextInt(list.size()));
    }

    @Override
    public String toString() {
        return type + ":region=" + name + ";isRecommendRegion=" + recommended + ";serverNodeList=" + serverNodes;
    }

}
