/*
 * Binder callback carrying one optional server region, with a Stub that reads it and a Proxy that
 * writes it in the matching layout. The parcel holds the interface token, then an int flag, 1 when
 * a region follows and 0 for null, then the region's own parcel form. The Stub reads that layout
 * back and calls onRegion, so a null sent by the Proxy arrives as null.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tormerio.vpn.model.HSVpnServerRegion;

public interface RegionCallback extends IInterface {
    abstract class Stub extends Binder implements RegionCallback {

        /**
         * Attach this stub to the remote interface descriptor.
         */
        public Stub() {
            this.attachInterface(this, "com.tormerio.vpn.IRegionListener");
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.tormerio.vpn.IRegionListener");
                    return true;
                }
                case 1: {
                    data.enforceInterface("com.tormerio.vpn.IRegionListener");
                    HSVpnServerRegion region;
                    // Any non-zero flag counts as present; the region is rebuilt through the
                    // model's CREATOR, so it must read fields in the order writeToParcel wrote
                    // them.
                    if (0 != data.readInt()) {
                        region = HSVpnServerRegion.CREATOR.createFromParcel(data);
                    } else {
                        region = null;
                    }
                    this.onRegion(region);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        static final class Proxy implements RegionCallback {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onRegion(HSVpnServerRegion entry) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.tormerio.vpn.IRegionListener");
                    if (entry != null) {
                        // The 1 or 0 marker must come before the region so the receiving Stub
                        // knows whether to read one.
                        data.writeInt(1);
                        entry.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Blocks until the remote onRegion returns; exceptions it reports come back
                    // through readException.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }
        }

    }

    void onRegion(HSVpnServerRegion region) throws RemoteException;
}
