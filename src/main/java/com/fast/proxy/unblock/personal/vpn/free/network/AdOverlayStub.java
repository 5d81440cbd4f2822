/*
 * Server-side base for AdOverlay. Subclasses supply the lifecycle methods, and dispatchTransaction
 * decodes each incoming binder call by its code. For each code it reads the arguments in the order
 * AdOverlayProxy writes them, calls the matching method and writes the reply. asInterface gives
 * callers either the local object or a proxy for a remote binder.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.dynamic.IObjectWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzek;
import com.google.android.gms.internal.ads.zzel;

public abstract class AdOverlayStub extends zzek implements AdOverlay {
    public AdOverlayStub() {
        super("com.google.android.gms.ads.internal.overlay.client.IAdOverlay");
    }

    /**
     * A null binder gives null. A binder from this process that already implements AdOverlay is
     * returned as is, so its calls skip marshalling.
     */
    public static AdOverlay asInterface(IBinder service) {
        if (service == null) {
            return null;
        }
        IInterface localInterface = service.queryLocalInterface("com.google.android.gms.ads.internal.overlay.client.IAdOverlay");
        if (localInterface instanceof AdOverlay) {
            return (AdOverlay) localInterface;
        }
        return new AdOverlayProxy(service);
    }

    @Override
    protected final boolean dispatchTransaction(int transactionCode, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (transactionCode) {
            case 1:
                // Decodes the bundle that the proxy's onCreate wrote after the token.
                onCreate(zzel.zza(data, Bundle.CREATOR));
                reply.writeNoException();
                break;
            case 2:
                onStart();
                reply.writeNoException();
                break;
            case 3:
                onPause();
                reply.writeNoException();
                break;
            case 4:
                onStop();
                reply.writeNoException();
                break;
            case 5:
                onDestroy();
                reply.writeNoException();
                break;
            case 6:
                // The same bundle instance is passed to onSaveInstanceState and then written to
                // the reply, so state the subclass puts into it reaches the caller's bundle.
                Bundle bundle = zzel.zza(data, Bundle.CREATOR);
                onSaveInstanceState(bundle);
                reply.writeNoException();
                zzel.zzb(reply, bundle);
                break;
            case 7:
                onResume();
                reply.writeNoException();
                break;
            case 8:
                onRestart();
                reply.writeNoException();
                break;
            case 9:
                onUserLeaveHint();
                reply.writeNoException();
                break;
            case 10:
                onBackPressed();
                reply.writeNoException();
                break;
            case 11:
                boolean isShowing = isShowing();
                // The no-exception status must come before the result, because the proxy reads the
                // status first and only then the boolean.
                reply.writeNoException();
                zzel.zza(reply, isShowing);
                break;
            case 12:
                // Java evaluates arguments left to right, so the first int read is the request
                // code and the second is the result code, matching the proxy's write order.
                onActivityResult(data.readInt(), data.readInt(), zzel.zza(data, Intent.CREATOR));
                reply.writeNoException();
                break;
            case 13:
                setContextWrapper(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                break;
            default:
                // Unknown codes return false to report the transaction as not handled.
                return false;
        }
        return true;
    }
}
