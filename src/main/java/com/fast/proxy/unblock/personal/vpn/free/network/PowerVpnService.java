/*
 * Defines a Binder IPC interface for a VPN service: clients register or unregister a
 * VpnStateCallback and ask for the current ConnectionStatus. Stub is the service-side base class;
 * onTransact decodes each numbered transaction into a call on the subclass implementation. Proxy
 * is the client side, which marshals the same three calls into Parcels and sends them through the
 * remote IBinder. asInterface chooses between the two, so same-process callers use the Stub
 * directly and other processes get a Proxy. Both sides must agree on DESCRIPTOR and on the
 * transaction numbers.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.tormerio.vpn.openvpn.core.ConnectionStatus;

public interface PowerVpnService extends IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements PowerVpnService {
        /**
         * Interface token written by Proxy and checked by enforceInterface; a mismatch makes
         * enforceInterface throw.
         */
        private static final String DESCRIPTOR = "com.bridazo.test.vpn.IPowerVpnService";
        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // attachInterface lets queryLocalInterface return this object for in-process callers,
            // which is what allows asInterface to skip the Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into a PowerVpnService interface,
         * generating a proxy if needed.
         */
        public static PowerVpnService asInterface(IBinder binder) {
            // A null binder yields null rather than a Proxy.
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            // A local match returns the stub itself, so calls become plain method calls with no
            // parceling.
            if (iin != null && (iin instanceof PowerVpnService)) {
                return ((PowerVpnService) iin);
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    // Each case checks the token first, then reads arguments in the order Proxy
                    // wrote them. writeNoException must come before any result so that the
                    // caller's readException sees a clean header.
                    data.enforceInterface(DESCRIPTOR);
                    // The received binder is wrapped through VpnStateCallback.Stub.asInterface, so
                    // a callback from another process arrives as a proxy.
                    VpnStateCallback binder = VpnStateCallback.Stub.asInterface(data.readStrongBinder());
                    registerCallback(binder);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    VpnStateCallback binder = VpnStateCallback.Stub.asInterface(data.readStrongBinder());
                    unregisterCallback(binder);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getConnectionStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    ConnectionStatus connStatus = getConnectionStatus();
                    reply.writeNoException();
                    // A leading 1 or 0 flags whether a ConnectionStatus follows, matching the
                    // readInt check in Proxy.getConnectionStatus; a null status is sent as a lone
                    // 0.
                    if (connStatus != null) {
                        reply.writeInt(1);
                        connStatus.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        static final class Proxy implements PowerVpnService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return mRemote;
            }

            @Override
            public final void registerCallback(VpnStateCallback cb) throws RemoteException {
                // Parcels are taken from a pool and recycled in finally, even when transact or
                // readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder, which the Stub side then turns
                    // back into null.
                    data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
                    mRemote.transact(TRANSACTION_registerCallback, data, reply, 0);
                    // readException rethrows any exception the service wrote in place of
                    // writeNoException.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void unregisterCallback(VpnStateCallback cb) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
                    mRemote.transact(TRANSACTION_unregisterCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final ConnectionStatus getConnectionStatus() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                ConnectionStatus result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getConnectionStatus, data, reply, 0);
                    reply.readException();
                    // Zero means the service returned null, so no ConnectionStatus is read.
                    if (0 != reply.readInt()) {
                        result = ConnectionStatus.CREATOR.createFromParcel(reply);
                    } else {
                        result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }

        /**
         * Codes start at FIRST_CALL_TRANSACTION and count up in declaration order. Inserting a
         * method in the middle would shift every later number on one side only.
         */
        static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION);
        static final int TRANSACTION_unregisterCallback = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getConnectionStatus = (IBinder.FIRST_CALL_TRANSACTION + 2);
    }

    void registerCallback(VpnStateCallback cb) throws RemoteException;

    void unregisterCallback(VpnStateCallback cb) throws RemoteException;

    ConnectionStatus getConnectionStatus() throws RemoteException;
}
