/*
 * Declares a binder IPC contract for querying and controlling a VPN service, together with both
 * sides of its marshalling. ServiceStub is the receiving side: onTransact reads each numbered
 * transaction's arguments from the incoming Parcel, calls the abstract method a subclass
 * implements, and writes the outcome into the reply. Proxy is the calling side: each method writes
 * the interface token and arguments, calls transact on the remote binder with the matching number,
 * then reads an exception marker and the result. asInterface chooses between the two, so an
 * in-process caller gets the stub object itself and any other caller gets a Proxy. For every
 * transaction both sides must write and read the same fields in the same order.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tormerio.vpn.model.HSVpnAccountInfo;
import com.tormerio.vpn.model.HSVpnServerRegion;
import com.tormerio.vpn.model.HSVpnServerType;

import java.util.List;

public interface VpnManager extends IInterface {
    String getAccountToken() throws RemoteException;

    HSVpnAccountInfo getAccountInfo() throws RemoteException;

    String getServerIp() throws RemoteException;

    String getRegion() throws RemoteException;

    String getCountry() throws RemoteException;

    int getServerCount() throws RemoteException;

    /**
     * Only the callback's binder crosses the process boundary, so the receiving side may get
     * either the local callback object or a proxy to it.
     */
    void registerInitListener(RegisterCallback callback) throws RemoteException;

    void registerSpeedTestListener(CompletionCallback callback) throws RemoteException;

    /**
     * Either argument may be null: the type is sent behind a presence flag and the region as a
     * possibly null string.
     */
    HSVpnServerRegion getServerRegion(HSVpnServerType serverType, String region) throws RemoteException;

    List<HSVpnServerRegion> getServerRegions(HSVpnServerType[] serverTypes) throws RemoteException;

    /**
     * Arguments travel in declaration order: the token string, autoConnect as an int, the
     * callback's binder, then the typed array of server types.
     */
    void connect(String accountToken, boolean autoConnect, RegionCallback callback,
                 HSVpnServerType[] serverTypes) throws RemoteException;

    void disconnect() throws RemoteException;

    public abstract static class ServiceStub extends Binder implements VpnManager {
        /**
         * Interface token that every Proxy call writes first and every stub case checks with
         * enforceInterface. The constructor also registers the stub under it, so
         * queryLocalInterface can find the object.
         */
        private static final String DESCRIPTOR = "";
        /**
         * Codes shared by Proxy.transact and onTransact, starting at 1, the value of
         * IBinder.FIRST_CALL_TRANSACTION. A number must mean the same method on both sides, so
         * renumbering one side alone sends calls to the wrong case.
         */
        static final int TRANSACTION_getRegion = 1;
        static final int TRANSACTION_getCountry = 2;
        static final int TRANSACTION_getServerIp = 3;
        static final int TRANSACTION_getAccountToken = 4;
        static final int TRANSACTION_getServerCount = 5;
        static final int TRANSACTION_registerInitListener = 6;
        static final int TRANSACTION_getServerRegions = 7;
        static final int TRANSACTION_getServerRegion = 8;
        static final int TRANSACTION_getAccountInfo = 9;
        static final int TRANSACTION_disconnect = 10;
        static final int TRANSACTION_connect = 11;
        static final int TRANSACTION_registerSpeedTestListener = 12;

        public ServiceStub() {
            // Registering this object under the descriptor lets queryLocalInterface in asInterface
            // return it to in-process callers instead of wrapping it in a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the binder's own VpnManager when it lives in this
         * process, and otherwise a Proxy that marshals each call over transact.
         */
        public static VpnManager asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            final IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface != null && queryLocalInterface instanceof VpnManager) {
                return (VpnManager)queryLocalInterface;
            }
            return new Proxy(binder);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * n is the transaction code and n2 the call flags. Every case handled here leaves result
         * true; only the default branch can yield false, by passing on Binder's own answer.
         */
        public boolean onTransact(final int n, final Parcel data,
                                  final Parcel reply, final int n2) throws RemoteException {
            boolean result = true;
            RegisterCallback asInterface;
            IBinder binder;
            CompletionCallback completionCallback;
            RegionCallback asInterface2;
            boolean b;
            switch (n) {
                default:
                    // Unknown codes fall through to Binder's own handling, and its return value
                    // becomes the result.
                    result = super.onTransact(n, data, reply, n2);
                    break;
                // A descriptor query is answered without enforceInterface, because the caller is
                // asking which interface this binder implements.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    break;
                case TRANSACTION_getRegion:
                    // Reads the token the Proxy wrote first and throws SecurityException if it
                    // differs. This also moves the read position to the first real argument.
                    data.enforceInterface(DESCRIPTOR);
                    final String region = this.getRegion();
                    // writeNoException must come before the value, because the Proxy calls
                    // readException before it reads the result.
                    reply.writeNoException();
                    reply.writeString(region);
                    break;
                case TRANSACTION_getCountry:
                    data.enforceInterface(DESCRIPTOR);
                    final String country = this.getCountry();
                    reply.writeNoException();
                    reply.writeString(country);
                    break;
                case TRANSACTION_getServerIp:
                    data.enforceInterface(DESCRIPTOR);
                    final String serverIp = this.getServerIp();
                    reply.writeNoException();
                    reply.writeString(serverIp);
                    break;
                case TRANSACTION_getAccountToken:
                    data.enforceInterface(DESCRIPTOR);
                    final String accountToken = this.getAccountToken();
                    reply.writeNoException();
                    reply.writeString(accountToken);
                    break;
                case TRANSACTION_getServerCount:
                    data.enforceInterface(DESCRIPTOR);
                    final int serverCount = this.getServerCount();
                    reply.writeNoException();
                    reply.writeInt(serverCount);
                    break;
                case TRANSACTION_registerInitListener:
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder becomes a null listener. Otherwise the same-process object is
                    // used directly if it implements RegisterCallback; if not, RegisterCallback's
                    // proxy class wraps the remote binder.
                    binder = data.readStrongBinder();
                    if (binder == null) {
                        asInterface = null;
                    } else {
                        final IInterface queryLocalInterface2 = binder.queryLocalInterface(DESCRIPTOR);
                        if (queryLocalInterface2 != null && queryLocalInterface2 instanceof RegisterCallback) {
                            asInterface = (RegisterCallback)queryLocalInterface2;
                        } else {
                            asInterface = new RegisterCallback.Stub.Proxy(binder);
                        }
                    }
                    this.registerInitListener((RegisterCallback) asInterface);
                    // Nothing but the no-exception marker is written, matching
                    // Proxy.registerInitListener, which reads only that.
                    reply.writeNoException();
                    break;
                case TRANSACTION_registerSpeedTestListener:
                    data.enforceInterface(DESCRIPTOR);
                    // Unwraps the binder the same way as the init listener: null stays null, a
                    // local CompletionCallback is used directly, and anything else is wrapped in a
                    // proxy.
                    binder = data.readStrongBinder();
                    if (binder == null) {
                        completionCallback = null;
                    } else {
                        final IInterface queryLocalInterface3 = binder.queryLocalInterface("com.tormerio.vpn.ISpeedTestListener");
                        if (queryLocalInterface3 != null && queryLocalInterface3 instanceof CompletionCallback) {
                            completionCallback = (CompletionCallback) queryLocalInterface3;
                        } else {
                            completionCallback = new CompletionCallback.Stub.Proxy(binder);
                        }
                    }
                    this.registerSpeedTestListener(completionCallback);
                    reply.writeNoException();
                    break;
                case TRANSACTION_getServerRegions:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the array the Proxy wrote with writeTypedArray. A null array on the
                    // calling side arrives here as null, since writeTypedArray marks it with
                    // length -1.
                    final List<HSVpnServerRegion> serverRegions = this.getServerRegions((HSVpnServerType[])data.createTypedArray(HSVpnServerType.CREATOR));
                    reply.writeNoException();
                    // writeTypedList writes a length and then each element, matching
                    // createTypedArrayList in the Proxy. A null list goes out as length -1 and is
                    // read back as null.
                    reply.writeTypedList((List)serverRegions);
                    break;
                case TRANSACTION_getServerRegion:
                    data.enforceInterface(DESCRIPTOR);
                    HSVpnServerType hsVpnServerType;
                    // A leading int flags presence: 0 means the caller passed null, and any
                    // nonzero value means a parcelled HSVpnServerType follows. The region string
                    // is read after it, in the Proxy's write order.
                    if (data.readInt() != 0) {
                        hsVpnServerType = HSVpnServerType.CREATOR.createFromParcel(data);
                    } else {
                        hsVpnServerType = null;
                    }
                    final HSVpnServerRegion serverRegion = this.getServerRegion(hsVpnServerType, data.readString());
                    reply.writeNoException();
                    // The reply uses the same presence prefix: 1 followed by the region, or 0
                    // alone, which the Proxy turns back into null. Flag 1 for writeToParcel is
                    // Parcelable.PARCELABLE_WRITE_RETURN_VALUE.
                    if (serverRegion != null) {
                        reply.writeInt(1);
                        serverRegion.writeToParcel(reply, 1);
                        break;
                    } else {
                        reply.writeInt(0);
                        break;
                    }
                case TRANSACTION_getAccountInfo:
                    data.enforceInterface(DESCRIPTOR);
                    final HSVpnAccountInfo accountInfo = this.getAccountInfo();
                    reply.writeNoException();
                    // Account info uses the same 1 or 0 presence prefix, so a null result crosses
                    // as a single 0.
                    if (accountInfo != null) {
                        reply.writeInt(1);
                        accountInfo.writeToParcel(reply, 1);
                        break;
                    } else {
                        reply.writeInt(0);
                        break;
                    }
                case TRANSACTION_disconnect:
                    data.enforceInterface(DESCRIPTOR);
                    this.disconnect();
                    reply.writeNoException();
                    break;
                case TRANSACTION_connect:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads in the Proxy's write order: token string, autoConnect int, callback
                    // binder, then server types. Reading any field out of order would misparse
                    // every later one.
                    final String string = data.readString();
                    // Any nonzero int counts as true, so the Proxy's 1 becomes true and its 0
                    // becomes false.
                    if (data.readInt() != 0) {
                        b = true;
                    } else {
                        b = false;
                    }
                    final IBinder strongBinder = data.readStrongBinder();
                    // A null callback binder stays null. A local RegionCallback is used directly,
                    // and any other binder is wrapped in RegionCallback's proxy class.
                    if (strongBinder == null) {
                        asInterface2 = null;
                    } else {
                        final IInterface queryLocalInterface4 = strongBinder.queryLocalInterface(DESCRIPTOR);
                        if (queryLocalInterface4 != null && queryLocalInterface4 instanceof RegionCallback) {
                            asInterface2 = (RegionCallback)queryLocalInterface4;
                        } else {
                            asInterface2 = new RegionCallback.Stub.Proxy(strongBinder);
                        }
                    }
                    // The server-type array is read only after the callback binder, because it is
                    // the last field the Proxy writes.
                    this.connect(string, b, asInterface2, (HSVpnServerType[])data.createTypedArray(HSVpnServerType.CREATOR));
                    reply.writeNoException();
                    break;
            }
            return result;
        }

        /**
         * Client side for a binder in another process. Each method obtains fresh request and reply
         * Parcels and recycles both in finally, even when transact or readException throws.
         */
        static final class Proxy implements VpnManager {
            /**
             * The only state a Proxy holds; every call is sent through this binder.
             */
            private IBinder remote;

            Proxy(final IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final String getAccountToken() throws RemoteException {
                final Parcel obtain = Parcel.obtain();
                final Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(ServiceStub.DESCRIPTOR);
                    // Flags 0 makes this a blocking two-way call, so the reply Parcel is filled by
                    // the time transact returns.
                    this.remote.transact(TRANSACTION_getAccountToken, obtain, obtain2, 0);
                    // Rethrows an exception the stub reported. Otherwise it consumes the
                    // no-exception marker, so the next read returns the value.
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final int getServerCount() throws RemoteException {
                final Parcel obtain = Parcel.obtain();
                final Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(ServiceStub.DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getServerCount, obtain, obtain2, 0);
                    obtain2.readException();
                    // The count comes back as the single int the stub wrote after its marker.
                    return obtain2.readInt();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final HSVpnAccountInfo getAccountInfo() throws RemoteException {
                final Parcel obtain = Parcel.obtain();
                final Parcel obtain2 = Parcel.obtain();
                HSVpnAccountInfo hsVpnAccountInfo;
                try {
                    obtain.writeInterfaceToken(ServiceStub.DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getAccountInfo, obtain, obtain2, 0);
                    obtain2.readException();
                    // A 0 presence flag means the stub had no account info, and null is returned
                    // without reading further.
                    if (obtain2.readInt() != 0) {
                        hsVpnAccountInfo = HSVpnAccountInfo.CREATOR.createFromParcel(obtain2);
                    } else {
                        hsVpnAccountInfo = null;
                    }
                    return hsVpnAccountInfo;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void disconnect() throws RemoteException {
                final Parcel obtain = Parcel.obtain();
                final Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(ServiceStub.DESCRIPTOR);
                    this.remote.transact(TRANSACTION_disconnect, obtain, obtain2, 0);
                    // No result follows the marker, so readException alone surfaces a failure in
                    // the remote disconnect.
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final String getCountry() throws RemoteException {
                final Parcel obtain = Parcel.obtain();
                final Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(ServiceStub.DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getCountry, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final String getServerIp() throws RemoteException {
                final Parcel obtain = Parcel.obtain();
                final Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(ServiceStub.DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getServerIp, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final HSVpnServerRegion getServerRegion(final HSVpnServerType hsVpnServerType,
                                                           final String s) throws RemoteException {
                final Parcel obtain = Parcel.obtain();
                final Parcel obtain2 = Parcel.obtain();
                HSVpnServerRegion hsVpnServerRegion;
                try {
                    obtain.writeInterfaceToken(ServiceStub.DESCRIPTOR);
                    // Writes the 1 or 0 presence prefix before the object so the stub can tell
                    // null from a value. writeToParcel gets flags 0 because this is an argument,
                    // not a return value.
                    if (hsVpnServerType != null) {
                        obtain.writeInt(1);
                        hsVpnServerType.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // The region string goes after the type, matching the stub's read order; a
                    // null string is carried as null.
                    obtain.writeString(s);
                    this.remote.transact(TRANSACTION_getServerRegion, obtain, obtain2, 0);
                    obtain2.readException();
                    if (obtain2.readInt() != 0) {
                        hsVpnServerRegion = HSVpnServerRegion.CREATOR.createFromParcel(obtain2);
                    } else {
                        hsVpnServerRegion = null;
                    }
                    return hsVpnServerRegion;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final String getRegion() throws RemoteException {
                final Parcel obtain = Parcel.obtain();
                final Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(ServiceStub.DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getRegion, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final List<HSVpnServerRegion> getServerRegions(final HSVpnServerType[] array) throws RemoteException {
                final Parcel obtain = Parcel.obtain();
                final Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(ServiceStub.DESCRIPTOR);
                    // writeTypedArray records the length, or -1 for a null array, and then each
                    // element, which createTypedArray on the stub side reads back.
                    obtain.writeTypedArray(array, 0);
                    this.remote.transact(TRANSACTION_getServerRegions, obtain, obtain2, 0);
                    obtain2.readException();
                    // Builds a new ArrayList of regions from the reply, or returns null when the
                    // stub wrote a null list.
                    return obtain2.createTypedArrayList(HSVpnServerRegion.CREATOR);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void registerInitListener(final RegisterCallback registerCallback) throws RemoteException {
                IBinder asBinder;
                // Only the listener's binder is sent. A null listener goes out as a null binder,
                // which the stub turns back into a null argument.
                if (registerCallback != null) {
                    asBinder = registerCallback.asBinder();
                } else {
                    asBinder = null;
                }
                final Parcel obtain = Parcel.obtain();
                final Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeStrongBinder(asBinder);
                    this.remote.transact(TRANSACTION_registerInitListener, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void registerSpeedTestListener(final CompletionCallback completionCallback) throws RemoteException {
                IBinder asBinder;
                // Same handling as the init listener: the binder is sent, and null is passed
                // through as null.
                if (completionCallback != null) {
                    asBinder = completionCallback.asBinder();
                } else {
                    asBinder = null;
                }
                final Parcel obtain = Parcel.obtain();
                final Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(ServiceStub.DESCRIPTOR);
                    obtain.writeStrongBinder(asBinder);
                    this.remote.transact(TRANSACTION_registerSpeedTestListener, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void connect(final String s, final boolean b,
                                      final RegionCallback regionCallback,
                                      final HSVpnServerType[] array) throws RemoteException {
                IBinder asBinder;
                // A null callback is sent as a null binder, so the stub calls connect with a null
                // callback.
                if (regionCallback != null) {
                    asBinder = regionCallback.asBinder();
                } else {
                    asBinder = null;
                }
                final Parcel obtain = Parcel.obtain();
                final Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(ServiceStub.DESCRIPTOR);
                    obtain.writeString(s);
                    // Booleans travel as 1 or 0, and the stub treats any nonzero value as true.
                    obtain.writeInt(b ? 1 : 0);
                    obtain.writeStrongBinder(asBinder);
                    // Must stay last to match the stub, which reads the array after the callback
                    // binder.
                    obtain.writeTypedArray(array, 0);
                    this.remote.transact(TRANSACTION_connect, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
