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

/**
 * Receiving side of the overlay interface: it decodes each transaction code and calls the matching
 * method.
 */
public abstract class AdOverlayStub extends zzek implements AdOverlay {
    public AdOverlayStub() {
        super("com.google.android.gms.ads.internal.overlay.client.IAdOverlay");
    }

    /**
     * A local implementation is returned as it is, a remote binder is wrapped in AdOverlayProxy,
     * and null gives null.
     */
    public static AdOverlay asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.overlay.client.IAdOverlay");
        if (queryLocalInterface instanceof AdOverlay) {
            return (AdOverlay) queryLocalInterface;
        }
        return new AdOverlayProxy(iBinder);
    }

    @Override
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Codes must match the ones AdOverlayProxy sends, from 1 for onCreate to 13 for
        // setContextWrapper. Renumbering one side breaks the other.
        switch (i) {
            case 1:
                onCreate(zzel.zza(parcel, Bundle.CREATOR));
                parcel2.writeNoException();
                break;
            case 2:
                onStart();
                parcel2.writeNoException();
                break;
            case 3:
                onPause();
                parcel2.writeNoException();
                break;
            case 4:
                onStop();
                parcel2.writeNoException();
                break;
            case 5:
                onDestroy();
                parcel2.writeNoException();
                break;
            case 6:
                // The bundle is written back after the call, so any changes made by
                // onSaveInstanceState reach the caller.
                Bundle bundle = zzel.zza(parcel, Bundle.CREATOR);
                onSaveInstanceState(bundle);
                parcel2.writeNoException();
                zzel.zzb(parcel2, bundle);
                break;
            case 7:
                onResume();
                parcel2.writeNoException();
                break;
            case 8:
                onRestart();
                parcel2.writeNoException();
                break;
            case 9:
                onUserLeaveHint();
                parcel2.writeNoException();
                break;
            case 10:
                onBackPressed();
                parcel2.writeNoException();
                break;
            case 11:
                // The boolean is written after the no-exception marker, which is the order the
                // proxy reads them in.
                boolean isShowing = isShowing();
                parcel2.writeNoException();
                zzel.zza(parcel2, isShowing);
                break;
            case 12:
                // Arguments are read in the order the proxy writes them: two ints, then the
                // intent.
                onActivityResult(parcel.readInt(), parcel.readInt(), zzel.zza(parcel, Intent.CREATOR));
                parcel2.writeNoException();
                break;
            case 13:
                setContextWrapper(IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                break;
            // Returning false reports that this code was not handled here.
            default:
                return false;
        }
        return true;
    }
}
