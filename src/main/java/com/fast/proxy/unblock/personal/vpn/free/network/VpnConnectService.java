/*
 * onBind returns the base class's binder only when the intent's action is SERVICE_INTERFACE. Every
 * other bind, a null intent among them, gets the app's PowerVpnService binder. That binder
 * registers and unregisters state callbacks, ignores a null callback, and reports the current
 * status. The callbacks list and the status both belong to the base class.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Intent;
import android.os.IBinder;

import com.tormerio.vpn.openvpn.core.ConnectionStatus;

/**
 * The VPN tunnel service. The system binds it as a VpnService; the app's own clients bind it for
 * the status and its changes.
 */
public class VpnConnectService extends BaseOpenVpnService {

    private final PowerVpnService.Stub binder = new PowerVpnService.Stub() {
        @Override
        public void registerCallback(VpnStateCallback cb) {
            if (cb != null) {
                callbacks.register(cb);
            }
        }

        @Override
        public void unregisterCallback(VpnStateCallback cb) {
            if (cb != null) {
                callbacks.unregister(cb);
            }
        }

        @Override
        public ConnectionStatus getConnectionStatus() {
            return status;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        if (intent != null && SERVICE_INTERFACE.equals(intent.getAction())) {
            return super.onBind(intent);
        }
        return binder;
    }
}
