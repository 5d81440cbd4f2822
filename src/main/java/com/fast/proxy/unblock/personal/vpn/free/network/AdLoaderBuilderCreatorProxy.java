/*
 * A client-side Binder proxy. createAdLoaderBuilder writes its arguments into a parcel after the
 * interface token, runs transaction 1 on the remote binder and returns the strong binder read from
 * the reply.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzej;
import com.google.android.gms.internal.ads.zzel;

/**
 * Sending side of the ad loader builder creator: transaction 1 sends the wrapped context, the ad
 * unit and the request, and reads back the builder's binder.
 */
public final class AdLoaderBuilderCreatorProxy extends zzej implements IAdLoaderBuilderCreator {
    AdLoaderBuilderCreatorProxy(IBinder binder) {
        // The descriptor must match the one the receiving binder checks against the interface
        // token.
        super(binder, "com.google.android.gms.ads.internal.client.IAdLoaderBuilderCreator");
    }

    @Override
    public IBinder createAdLoaderBuilder(IObjectWrapper context, String adUnitId, AdRequestParcel request) {
        Parcel data = obtainAndWriteInterfaceToken();
        // The writes must follow the order in which the receiving side reads them: context,
        // adUnitId, request.
        zzel.zza(data, context);
        data.writeString(adUnitId);
        zzel.zza(data, request);
        Parcel reply = transactAndReadException(1, data);
        IBinder builder = reply.readStrongBinder();
        reply.recycle();
        return builder;
    }
}
