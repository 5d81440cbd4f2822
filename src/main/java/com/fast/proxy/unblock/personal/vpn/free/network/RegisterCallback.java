/*
 * Binder callback delivering two strings, with a Stub that reads them from transaction code 1 and
 * a Proxy that writes them. The Proxy writes the interface token, then status, then
 * registeredDate, and the Stub reads them back in that same order, so changing the order on only
 * one side would swap the values. RegisterCallbackAdapter supplies an empty onRegistered.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RegisterCallback extends IInterface {
    abstract class Stub extends Binder implements RegisterCallback {

        /**
         * Attach this stub to the remote interface descriptor.
         */
        public Stub() {
            this.attachInterface(this, "com.tormerio.vpn.IInitListener");
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.tormerio.vpn.IInitListener");
                    return true;
                }
                case 1: {
                    data.enforceInterface("com.tormerio.vpn.IInitListener");
                    String status;
                    // readString returns null when the sender wrote null, so either argument can
                    // reach onRegistered as null.
                    status = data.readString();
                    String registeredDate;
                    registeredDate = data.readString();
                    this.onRegistered(status, registeredDate);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        static final class Proxy implements RegisterCallback {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onRegistered(String status, String registeredDate) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.tormerio.vpn.IInitListener");
                    data.writeString(status);
                    data.writeString(registeredDate);
                    // Code 1 must match the Stub's dispatch case; flags 0 block until the remote
                    // side returns.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    // Parcels are recycled even when transact throws.
                    reply.recycle();
                    data.recycle();
                }

            }
        }

    }

    /**
     * A stub whose onRegistered does nothing; callers override what they need.
     */
    class RegisterCallbackAdapter extends Stub {
        @Override
        public void onRegistered(String account, String password) {
        }
    }

    /**
     * Declares RemoteException so the Proxy can report transport failures; local Stub
     * implementations may leave the throws clause off.
     */
    void onRegistered(String status, String registeredDate) throws RemoteException;
}
