/*
 * Defaults are port 1194, held as text, with UDP on; name stays null until set.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * One server a profile may connect to: the host in name, the port (as text) in address.
 */
public class VpnRemote {
    public String name;
    public String address = "1194";
    public boolean useUdp = true;
}
