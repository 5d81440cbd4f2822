/*
 * Defines a one-method Binder callback with no arguments, together with its Stub and Proxy, so
 * another process can signal completion to this one. The Stub answers interface queries with the
 * descriptor and dispatches transaction code 1 to onCompleted; the Proxy sends that same code
 * carrying only the interface token, which the Stub checks before calling.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface CompletionCallback extends IInterface {
    abstract class Stub extends Binder implements CompletionCallback {

        /**
         * Attach this stub to the remote interface descriptor.
         */
        public Stub() {
            this.attachInterface(this, "com.tormerio.vpn.ISpeedTestListener");
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.tormerio.vpn.ISpeedTestListener");
                    return true;
                }
                case 1: {
                    // enforceInterface throws SecurityException when the token does not match the
                    // descriptor, so onCompleted is not called for a mismatched caller.
                    data.enforceInterface("com.tormerio.vpn.ISpeedTestListener");
                    this.onCompleted();
                    reply.writeNoException();
                    return true;
                }
            }

            // Unknown codes fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        static final class Proxy implements CompletionCallback {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onCompleted() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.tormerio.vpn.ISpeedTestListener");
                    // Flags 0 make this a blocking two-way call, and readException rethrows any
                    // exception the remote onCompleted wrote into the reply.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact throws.
                    reply.recycle();
                    data.recycle();
                }

            }
        }

    }

    void onCompleted() throws RemoteException;
}
