/*
 * Reads an OpenVPN config line by line, skipping blank and comment lines, and fills one VpnProfile
 * plus a list of remotes. Inline blocks such as <ca> are read whole up to their closing tag, and
 * directives are matched on their first word. parse must finish without error before getProfile is
 * used, which copies the collected remotes into the profile on every call.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an OpenVPN client config into a VpnProfile. Options the engine handles itself are
 * passed over.
 */
public class OvpnConfigParser {

    public static class ConfigException extends Exception {
        ConfigException(String message) {
            super(message);
        }
    }

    /**
     * One parser builds one profile; calling parse again adds to the same profile and the same
     * remote list.
     */
    private final VpnProfile profile = new VpnProfile();
    private final List<VpnRemote> remotes = new ArrayList<>();
    private boolean client;

    public void parse(Reader reader) throws IOException, ConfigException {
        BufferedReader in = new BufferedReader(reader);
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#") || line.startsWith(";")) {
                continue;
            }
            // Splits on runs of whitespace, so a quoted argument that contains spaces is split as
            // well.
            String[] args = line.split("\\s+");
            if (args[0].startsWith("<") && args[0].endsWith(">")) {
                // For <ca> the end tag is </ca>, and the closing line must match it exactly after
                // trimming.
                String end = "</" + args[0].substring(1);
                StringBuilder body = new StringBuilder();
                while ((line = in.readLine()) != null && !line.trim().equals(end)) {
                    body.append(line).append('\n');
                }
                if (line == null) {
                    throw new ConfigException("No " + end + " for " + args[0]);
                }
                // Only the CA block is kept; other inline blocks are read and dropped.
                if ("<ca>".equals(args[0])) {
                    profile.ca = body.toString();
                }
                continue;
            }
            switch (args[0]) {
                case "client":
                    client = true;
                    break;
                case "dev":
                    if (args.length < 2 || !args[1].startsWith("tun")) {
                        throw new ConfigException("Only a tun device is supported: " + line);
                    }
                    break;
                case "proto":
                    // Any value starting with udp, or no value at all, selects UDP; anything else,
                    // such as tcp-client, selects TCP.
                    profile.useUdp = args.length < 2 || args[1].startsWith("udp");
                    break;
                case "remote":
                    if (args.length < 2) {
                        throw new ConfigException("remote without a host");
                    }
                    VpnRemote remote = new VpnRemote();
                    remote.name = args[1];
                    // For "remote host1 1194 udp", name becomes host1, address becomes 1194 and
                    // the rest is ignored.
                    if (args.length > 2) {
                        remote.address = args[2];
                    }
                    remotes.add(remote);
                    break;
                case "auth-user-pass":
                    profile.authUserPass = true;
                    break;
                case "ca":
                    // A file-reference ca stores the path as text; whichever ca line or block
                    // comes last overwrites the earlier one.
                    profile.ca = args.length > 1 ? args[1] : null;
                    break;
                default:
                    break;
            }
        }
        // Checked only after the whole file has been read, so client may appear on any line.
        if (!client) {
            throw new ConfigException("Not a client config");
        }
    }

    public VpnProfile getProfile() {
        profile.remotes = remotes.toArray(new VpnRemote[0]);
        return profile;
    }
}
