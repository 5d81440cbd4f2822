/*
 * A static hub for the whole process. Listeners are held in a CopyOnWriteArrayList, so
 * notifyStatus walks a snapshot, and a listener may add or remove itself during delivery. Delivery
 * runs on the caller's thread in the order listeners were added, and a listener added twice hears
 * each state twice. The profile slot is volatile, so the latest notifyProfile value is seen on
 * every thread; it stays null until first set.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.tormerio.vpn.openvpn.core.ConnectionStatus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Where the connect flow and the engine report the VPN state; the running service listens and
 * passes each state on to its callbacks.
 */
public final class VpnStatusNotifier {

    public interface StateListener {
        void onStateChanged(String state, String msg, ConnectionStatus level);
    }

    private static final List<StateListener> listeners = new CopyOnWriteArrayList<>();
    private static volatile VpnProfile profile;

    public static void addListener(StateListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(StateListener listener) {
        listeners.remove(listener);
    }

    public static void notifyStatus(String state, String msg, ConnectionStatus level) {
        for (StateListener listener : listeners) {
            listener.onStateChanged(state, msg, level);
        }
    }

    /** Records the profile being connected. */
    public static void notifyProfile(VpnProfile vpnProfile) {
        profile = vpnProfile;
    }

    public static VpnProfile getProfile() {
        return profile;
    }
}
