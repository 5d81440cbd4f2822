/*
 * Defines a one-method Binder interface for telling a client that the configuration changed, with
 * a local stub and a remote proxy. A receiving object extends the stub and implements
 * notifyConfigChanged, and a caller turns any IBinder into the interface through asInterface. The
 * proxy writes the interface token and sends transaction code 1. The stub's onTransact checks that
 * token and runs notifyConfigChanged, so both sides must share the same descriptor string and the
 * same code.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AidlConfigClient extends IInterface {

    abstract class AidlConfigClientStub extends Binder implements AidlConfigClient {
        public AidlConfigClientStub() {
            attachInterface(this, "com.tormerio.commons.config.AidlConfigClient");
        }

        /**
         * Returns null for a null binder. It returns the object itself when the binder lives in
         * this process and implements the interface, and otherwise a proxy that forwards each call
         * over Binder.
         */
        public static AidlConfigClient asInterface(IBinder remoteBinder) {
            if (remoteBinder == null) {
                return null;
            }
            IInterface iin = remoteBinder.queryLocalInterface("com.tormerio.commons.config.AidlConfigClient");
            if (iin != null && (iin instanceof AidlConfigClient)) {
                return (AidlConfigClient) iin;
            }
            return new AidlConfigClientProxy(remoteBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Code 1 is the only method. 1598968902 is Binder's interface-descriptor query
            // (IBinder.INTERFACE_TRANSACTION) and is answered with the descriptor; any other code
            // goes to Binder's default handling.
            switch (code) {
                case 1:
                    // enforceInterface throws a SecurityException when the caller's token does not
                    // match, so notifyConfigChanged never runs for a mismatched parcel.
                    data.enforceInterface("com.tormerio.commons.config.AidlConfigClient");
                    notifyConfigChanged();
                    reply.writeNoException();
                    return true;
                case 1598968902:
                    reply.writeString("com.tormerio.commons.config.AidlConfigClient");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static final class AidlConfigClientProxy implements AidlConfigClient {
            private IBinder binder;

            AidlConfigClientProxy(IBinder remote) {
                binder = remote;
            }

            @Override
            public final IBinder asBinder() {
                return binder;
            }

            @Override
            public final void notifyConfigChanged() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.tormerio.commons.config.AidlConfigClient");
                    binder.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void notifyConfigChanged() throws RemoteException;
}
