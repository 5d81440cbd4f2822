/*
 * Declares the store billing calls as a binder interface in the usual AIDL shape. Stub turns
 * incoming transactions into calls on a local implementation. Proxy turns each method call into a
 * parcel, sends it with transact and reads the reply. Both sides must agree on the transaction
 * codes and on the order of every value, because parcels carry no field names.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * The billing service of the store app (API version 3 and up), reached through
 * BillingConnection. Stub is the service side, Proxy the client side of a remote binder.
 */
public interface BillingService extends IInterface {
    /**
     * Written as the token of every request, checked by enforceInterface, and used as the key in
     * queryLocalInterface.
     */
    String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, List<String> oldSkus, String sku, String type, String developerPayload) throws RemoteException;

    abstract class Stub extends Binder implements BillingService {
        /**
         * The codes are offsets from FIRST_CALL_TRANSACTION. Offsets 1 and 5 have no method here,
         * so such calls pass the range check and the token check, then fall to the default branch.
         */
        static final int TRANSACTION_isBillingSupported = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getBuyIntent = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getPurchases = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_consumePurchase = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getBuyIntentToReplaceSkus = IBinder.FIRST_CALL_TRANSACTION + 6;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null, which BillingConnection.deliver treats as a failed bind.
         */
        public static BillingService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A binder from this process returns the Stub itself through attachInterface, so its
            // calls skip parceling; any other binder is wrapped in a Proxy.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof BillingService) {
                return (BillingService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The framework's descriptor query is answered with no token check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_isBillingSupported || code > TRANSACTION_getBuyIntentToReplaceSkus) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException when the token differs, before any argument is read.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_isBillingSupported:
                    // Arguments are read in the order Proxy writes them; reordering either side
                    // shifts every later value.
                    int supported = isBillingSupported(data.readInt(), data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(supported);
                    return true;
                case TRANSACTION_getBuyIntent:
                    // Bundle results go through writeBundle; int results write the no-exception
                    // header themselves before the value.
                    writeBundle(reply, getBuyIntent(data.readInt(), data.readString(), data.readString(), data.readString(), data.readString()));
                    return true;
                case TRANSACTION_getPurchases:
                    writeBundle(reply, getPurchases(data.readInt(), data.readString(), data.readString(), data.readString()));
                    return true;
                case TRANSACTION_consumePurchase:
                    int consumed = consumePurchase(data.readInt(), data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(consumed);
                    return true;
                case TRANSACTION_getBuyIntentToReplaceSkus:
                    writeBundle(reply, getBuyIntent(data.readInt(), data.readString(), data.createStringArrayList(), data.readString(), data.readString(), data.readString()));
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * A leading 1 or 0 marks whether a Bundle follows, so a null result survives the trip.
         */
        private static void writeBundle(Parcel reply, Bundle bundle) {
            reply.writeNoException();
            if (bundle != null) {
                reply.writeInt(1);
                bundle.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else {
                reply.writeInt(0);
            }
        }
    }

    final class Proxy implements BillingService {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        /**
         * data is always recycled here. reply is recycled here only on failure; otherwise readInt
         * or readBundle recycles it after reading.
         */
        private Parcel call(int code, Parcel data) throws RemoteException {
            Parcel reply = Parcel.obtain();
            try {
                // Flags 0 make the call synchronous: transact returns after the service has
                // written the reply.
                remote.transact(code, data, reply, 0);
                // Rethrows an exception that the service wrote into the reply, before any result
                // is read.
                reply.readException();
                return reply;
            } catch (RemoteException | RuntimeException e) {
                reply.recycle();
                throw e;
            } finally {
                data.recycle();
            }
        }

        private static Parcel request() {
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken(DESCRIPTOR);
            return data;
        }

        private static int readInt(Parcel reply) {
            int value = reply.readInt();
            reply.recycle();
            return value;
        }

        private static Bundle readBundle(Parcel reply) {
            // A marker of 0 gives null; any other value means a Bundle follows in the rest of the
            // reply.
            Bundle bundle = reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
            reply.recycle();
            return bundle;
        }

        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException {
            Parcel data = request();
            data.writeInt(apiVersion);
            data.writeString(packageName);
            data.writeString(type);
            return readInt(call(Stub.TRANSACTION_isBillingSupported, data));
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException {
            Parcel data = request();
            data.writeInt(apiVersion);
            data.writeString(packageName);
            data.writeString(sku);
            data.writeString(type);
            data.writeString(developerPayload);
            return readBundle(call(Stub.TRANSACTION_getBuyIntent, data));
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException {
            Parcel data = request();
            data.writeInt(apiVersion);
            data.writeString(packageName);
            data.writeString(type);
            data.writeString(continuationToken);
            return readBundle(call(Stub.TRANSACTION_getPurchases, data));
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException {
            Parcel data = request();
            data.writeInt(apiVersion);
            data.writeString(packageName);
            data.writeString(purchaseToken);
            return readInt(call(Stub.TRANSACTION_consumePurchase, data));
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, List<String> oldSkus, String sku, String type, String developerPayload) throws RemoteException {
            Parcel data = request();
            data.writeInt(apiVersion);
            data.writeString(packageName);
            // A null list is written with a -1 length, and createStringArrayList reads it back as
            // null.
            data.writeStringList(oldSkus);
            data.writeString(sku);
            data.writeString(type);
            data.writeString(developerPayload);
            return readBundle(call(Stub.TRANSACTION_getBuyIntentToReplaceSkus, data));
        }
    }
}
