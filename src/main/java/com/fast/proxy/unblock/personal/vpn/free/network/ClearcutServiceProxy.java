/*
 * Marshals IClearcutService calls into binder transactions on the Clearcut descriptor. Each method
 * takes a parcel that already carries the interface token, writes its arguments in a fixed order,
 * and sends it with its own transaction code. Codes 2 through 8 are each used once, and no method
 * reads a reply value. The argument order and the codes form the contract with the remote service,
 * so changing either one breaks the calls.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.dynamic.ObjectWrapper;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzej;
import com.google.android.gms.internal.ads.zzel;

/**
 * IPC Proxy for Clearcut interface.
 */
public final class ClearcutServiceProxy extends zzej implements IClearcutService {

    ClearcutServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.clearcut.IClearcut");
    }

    @Override
    public final void flush() throws RemoteException {
        Parcel parcel = obtainAndWriteInterfaceToken();
        // flush has no parameters but always writes a null int array into the request.
        parcel.writeIntArray(null);
        transactAndReadExceptionReturnVoid(4, parcel);
    }

    @Override
    public final void setPriority(int priority) throws RemoteException {
        Parcel parcel = obtainAndWriteInterfaceToken();
        parcel.writeInt(priority);
        transactAndReadExceptionReturnVoid(7, parcel);
    }

    @Override
    public final void logEvent(ObjectWrapper logEventBatch, String logSource) throws RemoteException {
        Parcel parcel = obtainAndWriteInterfaceToken();
        zzel.zza(parcel, logEventBatch);
        parcel.writeString(logSource);
        // A null string always follows logSource here, unlike logEventWithSource, which sends only
        // the wrapper and the source.
        parcel.writeString(null);
        transactAndReadExceptionReturnVoid(8, parcel);
    }

    @Override
    public final void reset() throws RemoteException {
        // reset sends nothing but the interface token.
        transactAndReadExceptionReturnVoid(3, obtainAndWriteInterfaceToken());
    }

    @Override
    public final void setLogLevel(int logLevel) throws RemoteException {
        Parcel parcel = obtainAndWriteInterfaceToken();
        parcel.writeInt(logLevel);
        transactAndReadExceptionReturnVoid(6, parcel);
    }

    @Override
    public final void logEventWithSource(ObjectWrapper logEvent, String logSource) throws RemoteException {
        Parcel parcel = obtainAndWriteInterfaceToken();
        zzel.zza(parcel, logEvent);
        parcel.writeString(logSource);
        transactAndReadExceptionReturnVoid(2, parcel);
    }

    @Override
    public final void writeBytes(byte[] log) throws RemoteException {
        Parcel parcel = obtainAndWriteInterfaceToken();
        parcel.writeByteArray(log);
        transactAndReadExceptionReturnVoid(5, parcel);
    }
}
