/*
 * A plain data holder; remotes starts as an empty array, never null, and useUdp starts true.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * An OpenVPN client profile: what client.conf gives, with the account's credentials and the
 * remotes the service sets.
 */
public class VpnProfile {
    public String username;
    public String password;
    public VpnRemote[] remotes = new VpnRemote[0];
    public boolean useUdp = true;
    /** Set by auth-user-pass: the server asks for username and password. */
    public boolean authUserPass;
    /** The CA: inline PEM text from a <ca> block, or a file path from a ca line. */
    public String ca;

    /**
     * Tells the two forms of ca apart by the PEM header marker; a path that contains that text
     * counts as PEM, and null counts as a path.
     */
    public static boolean isPemContent(String caPathOrInfo) {
        return caPathOrInfo != null && caPathOrInfo.contains("-----BEGIN");
    }
}
