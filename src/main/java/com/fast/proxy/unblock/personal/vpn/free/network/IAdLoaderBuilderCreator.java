/*
 * A Binder interface whose one call takes the context wrapped as an IObjectWrapper, because a
 * Context can't cross a process boundary, and returns the raw IBinder of the new builder.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Creates ad loader builders for a wrapped context, an ad unit and a request.
 */
public interface IAdLoaderBuilderCreator extends IInterface {
    IBinder createAdLoaderBuilder(IObjectWrapper context, String adUnitId, AdRequestParcel request) throws RemoteException;
}
