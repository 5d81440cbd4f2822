/*
 * A binder interface with one method. Stub is the receiving side: it unpacks an incoming
 * transaction into onVpnStateChanged. Proxy is the sending side: it writes the same fields in the
 * same order and sends them one-way. asInterface chooses between the local object and a Proxy.
 * Both ends must agree on DESCRIPTOR, the transaction code and the field order.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tormerio.vpn.openvpn.core.ConnectionStatus;

/**
 * Binder callback through which the VPN service pushes each status change to a client.
 */
public interface VpnStateCallback extends IInterface {

    public static abstract class Stub extends Binder implements VpnStateCallback {
        /**
         * Every incoming call is checked against this string; if the two sides' strings differ,
         * enforceInterface throws SecurityException.
         */
        private static final String DESCRIPTOR = "com.bridazo.test.vpn.IVpnStateCallback";
        static final int TRANSACTION_onVpnStateChanged = (IBinder.FIRST_CALL_TRANSACTION);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static VpnStateCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // queryLocalInterface returns the Stub itself when the binder lives in this process,
            // so local calls skip parceling; a binder from another process gets a Proxy.
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof VpnStateCallback) {
                return ((VpnStateCallback) iin);
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_onVpnStateChanged) {
                data.enforceInterface(DESCRIPTOR);
                // A leading int flags the status, 1 followed by its parcel or 0 for null, matching
                // Proxy; msg and detail must then be read in that order.
                ConnectionStatus status = (0 != data.readInt()) ? ConnectionStatus.CREATOR.createFromParcel(data) : null;
                onVpnStateChanged(status, data.readString(), data.readString());
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side; one-way, so the service never waits on a slow client.
         */
        static final class Proxy implements VpnStateCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onVpnStateChanged(ConnectionStatus status, String msg, String detail) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (status != null) {
                        data.writeInt(1);
                        status.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(msg);
                    data.writeString(detail);
                    // A one-way call returns no result, so reply is null; data is recycled in
                    // finally even when transact throws.
                    mRemote.transact(TRANSACTION_onVpnStateChanged, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }

    void onVpnStateChanged(ConnectionStatus status, String msg, String detail) throws RemoteException;
}
