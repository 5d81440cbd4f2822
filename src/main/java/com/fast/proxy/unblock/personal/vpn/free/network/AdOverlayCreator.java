/*
 * Binder interface with one call that turns a wrapped object into an overlay binder, which may be
 * null.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.dynamic.IObjectWrapper;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AdOverlayCreator extends IInterface {
    IBinder createOverlay(IObjectWrapper iObjectWrapper) throws RemoteException;
}
