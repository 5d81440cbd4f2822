/*
 * Client-side proxy that sends createOverlay over a binder under the IAdOverlayCreator descriptor
 * as transaction 1 and returns the binder it gets back.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.dynamic.IObjectWrapper;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzej;
import com.google.android.gms.internal.ads.zzel;

public final class AdOverlayCreatorProxy extends zzej implements AdOverlayCreator {
    AdOverlayCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.overlay.client.IAdOverlayCreator");
    }

    @Override
    public final IBinder createOverlay(IObjectWrapper iObjectWrapper) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        // The wrapped object follows the interface token in the request parcel.
        zzel.zza(obtainAndWriteInterfaceToken, iObjectWrapper);
        // From here the variable holds the reply parcel, which is read and then recycled.
        obtainAndWriteInterfaceToken = transactAndReadException(1, obtainAndWriteInterfaceToken);
        IBinder readStrongBinder = obtainAndWriteInterfaceToken.readStrongBinder();
        // Recycled only after the binder has been read, because recycling gives up the parcel's
        // contents.
        obtainAndWriteInterfaceToken.recycle();
        return readStrongBinder;
    }
}
