package com.tormerio.vpn.openvpn.core;

import com.fast.proxy.unblock.personal.vpn.free.network.CertificateLoader;
import com.fast.proxy.unblock.personal.vpn.free.network.VpnProfile;
import com.fast.proxy.unblock.personal.vpn.free.network.VpnStatusNotifier;

import java.net.InetAddress;

/**
 * Stand-in for the OpenVPN engine and the tun device: the engine is native code and the tun a
 * device, neither of which runs here. It checks the profile as the engine does before it connects
 * (a remote whose host resolves, credentials when the config asks for them, a CA that loads) and
 * reports the states the engine reports: connecting, then connected or not connected, and
 * disconnected when stopped. No traffic is tunnelled.
 */
public class VpnEngine {
    private boolean stopped;

    public synchronized void start(VpnProfile profile) {
        if (stopped) {
            return;
        }
        VpnStatusNotifier.notifyStatus("CONNECTING", "Connecting", ConnectionStatus.LEVEL_CONNECTING);
        String error = null;
        try {
            if (profile.remotes.length == 0) {
                error = "No remote";
            } else if (profile.authUserPass && (isEmpty(profile.username) || isEmpty(profile.password))) {
                error = "AUTH_FAILED";
            } else {
                InetAddress.getByName(profile.remotes[0].name);
                if (profile.ca != null) {
                    CertificateLoader.loadCertificates(profile.ca);
                }
            }
        } catch (Exception e) {
            error = e.toString();
        }
        if (error != null) {
            stopped = true;
            VpnStatusNotifier.notifyStatus("NOPROCESS", error, ConnectionStatus.LEVEL_NOT_CONNECTED);
            return;
        }
        VpnStatusNotifier.notifyStatus("CONNECTED", "Connected to " + profile.remotes[0].name + ":" + profile.remotes[0].address, ConnectionStatus.LEVEL_CONNECTED);
    }

    public synchronized void stop() {
        if (!stopped) {
            stopped = true;
            VpnStatusNotifier.notifyStatus("DISCONNECTED", "Disconnected", ConnectionStatus.LEVEL_NOT_CONNECTED);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
